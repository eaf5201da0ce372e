package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gcm.PushChannel;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.UserProfile;
import me.pelrenia.android.push.PushTicketDialog;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.SyncTimer;

/**
 * The ticket job: the applicant form of a ticket on the board, its confirmation, and the
 * registration saved for the ticket message; a ticket pushed while another app is in front shows
 * its dialog.
 */
@RunWith(HuggTestRunner.class)
public class TicketJobTest {

	private CoupleFixture couple;
	private KiiObject ticket;

	private TicketApplyActivity openForm() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		couple = CoupleFixture.create(context);
		// The ticket message of an ad reaches each partner's board with the same value and count.
		ticket = ticketMessage(couple.myUri, "ad-spring");
		ticketMessage(couple.partnerUri, "ad-spring");
		DataMessage shown = HuggDataConverter.parseMessage(ticket, couple.myUri);
		UserProfile ad = new UserProfile();
		ad.setRelationship("");
		ad.setZodiac("春のペアチケット\n抽選で10組");
		ad.setFortuneTelling("20261231");
		Intent intent = new Intent(context, TicketApplyActivity.class)
				.putExtra(TicketApplyActivity.EXTRA_USER_MESSAGE, shown)
				.putExtra(TicketApplyActivity.EXTRA_AD_DATA, ad);
		return Robolectric.buildActivity(TicketApplyActivity.class, intent).setup().get();
	}

	private KiiObject ticketMessage(String owner, String adId) throws Exception {
		KiiObject message = KiiGroup.createByUri(Uri.parse(couple.groupUri)).bucket("message").object();
		message.set("couple_id", couple.coupleUri);
		message.set("user_id", owner);
		message.set("type", "ticket");
		message.set("value", adId);
		message.set("ad_count_number", 1);
		message.save();
		return message;
	}

	private static void fill(TicketApplyActivity form, String name) {
		((EditText) form.findViewById(R.id.nameEdittext)).setText(name);
		((EditText) form.findViewById(R.id.furiganaEdittext)).setText("さとうはなこ");
		((EditText) form.findViewById(R.id.addrNumEdittext)).setText("150-0002");
		((EditText) form.findViewById(R.id.cityEdittext)).setText("渋谷区渋谷");
		((EditText) form.findViewById(R.id.buildingEdittext)).setText("1-2-3");
		((EditText) form.findViewById(R.id.telEdittext)).setText("090-1234-5678");
		((EditText) form.findViewById(R.id.mailEdittext)).setText("hanako@example.com");
	}

	/**
	 * A won ticket on the board: its result panel opens the applicant form, the confirmed
	 * application is saved for the ad, and the panel tapped again finds it.
	 */
	@Test
	public void anApplicationIsSavedAndTheTicketThenShowsAsApplied() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		couple = CoupleFixture.create(context);
		ticketsOfAnOpenAd();
		KiiObject won = KiiGroup.createByUri(Uri.parse(couple.groupUri)).bucket("message_attribute").object();
		won.set("couple_id", couple.coupleUri);
		won.set("user_id", couple.myUri);
		won.set("message_id", ticket.toUri().toString());
		won.set("ticket_used_status", "used");
		won.set("isHit", true);
		won.save();
		AppDriver device = new AppDriver().start(new Intent(context, BoardActivity.class));
		final ListView list = (ListView) device.await(BoardActivity.class).findViewById(R.id.hugg_board_list);
		device.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getChildCount() > 0 && resultPanel(list).hasOnClickListeners();
			}
		});

		resultPanel(list).performClick();
		TicketApplyActivity form = device.await(TicketApplyActivity.class);
		assertEquals("Apply by 2099-12-31", ((TextView) form.findViewById(R.id.limitTextview)).getText().toString());
		fill(form, "佐藤花子");
		form.findViewById(R.id.okButton).performClick();
		device.await(TicketApplyConfirmActivity.class).findViewById(R.id.sendButton).performClick();
		device.await(TicketApplyActivity.class);
		List<KiiObject> saved = registrations();
		assertEquals(1, saved.size());
		assertEquals("佐藤花子", saved.get(0).getString("name"));
		assertEquals("090-1234-5678", saved.get(0).getString("tel"));

		// AppDriver hands back no activity result: the user leaves the form for the board.
		form.finish();
		device.await(BoardActivity.class);
		resultPanel(list).performClick();
		device.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "このTicketは応募済みです。".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * With only network location on, a ticket slid on the board starts the search for the partner
	 * instead of asking for the GPS setting.
	 */
	@Test
	public void aTicketSlidWithOnlyNetworkLocationStartsTheSearch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		couple = CoupleFixture.create(context);
		ticketsOfAnOpenAd();
		ShadowLocationManager location = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		AppDriver device = new AppDriver().start(new Intent(context, BoardActivity.class));
		final ListView list = (ListView) device.await(BoardActivity.class).findViewById(R.id.hugg_board_list);
		// The ticket shows its slider, with the search panel hidden, once its ad has loaded.
		device.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getChildCount() > 0 && resultPanel(list).getVisibility() == View.GONE;
			}
		});

		final View searchPanel = resultPanel(list);
		View slide = ((BoardViewHolder) list.getChildAt(list.getChildCount() - 1).getTag()).ticketLayout
				.findViewById(R.id.slideMenImageview);
		long down = SystemClock.uptimeMillis();
		slide.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 50, 0));
		slide.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 140, 50, 0));
		device.step();

		try {
			assertEquals(View.VISIBLE, searchPanel.getVisibility());
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.settingButton) == null);
		} finally {
			// The search counts down on a timer of its own: it is stopped so that it does not run on
			// into the next test.
			Object swipe = shadowOf(slide).getOnTouchListener();
			SyncTimer search = ReflectionHelpers.getField(ReflectionHelpers.getField(swipe, "screen"), "pollingTask");
			search.cancel();
		}
	}

	/** A ticket message for each partner, of an ad whose tickets can be applied for until 2099. */
	private void ticketsOfAnOpenAd() throws Exception {
		KiiObject ad = Kii.bucket("ad").object();
		ad.set("isTicketRegister", true);
		ad.set("ticket_limit_day", "20991231");
		ad.save();
		ticket = ticketMessage(couple.myUri, ad.toUri().toString());
		ticketMessage(couple.partnerUri, ad.toUri().toString());
	}

	private static View resultPanel(ListView list) {
		return ((BoardViewHolder) list.getChildAt(list.getChildCount() - 1).getTag()).ticketMenSearchLayout;
	}

	private List<KiiObject> registrations() throws Exception {
		return Kii.bucket("ticket_reg_" + Uri.parse(ticket.getString("value")).getLastPathSegment()).query(new KiiQuery()).getResult();
	}

	@Test
	public void aMissingNameIsRefused() throws Exception {
		TicketApplyActivity form = openForm();
		fill(form, "");
		form.findViewById(R.id.okButton).performClick();

		assertNull(shadowOf(form).getNextStartedActivity());
		assertEquals(form.getString(R.string.ticket_error_name),
				((TextView) form.findViewById(R.id.errorTextview)).getText().toString());
	}

	@Test
	public void aTicketPushShowsItsDialogOverAnotherApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		couple = CoupleFixture.create(app);
		GCMRegistrar.register(app, "YOUR_GCM_SENDER_ID");
		ShadowLooper.idleMainLooper();
		// Another app is in front.
		ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
		home.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(home));
		// The service posts a ticket to the couple's board, and the push service carries its id.
		KiiObject posted = couple.saveAsPartner("message", "user_id", couple.myUri, "type", "ticket",
				"message", "チケットが届きました。 春のペアチケット  抽選で10組");
		Map<String, String> data = new HashMap<String, String>();
		data.put("bucketID", "message");
		data.put("objectID", posted.getString("_id"));
		data.put("type", "DATA_OBJECT_CREATED");
		shadowOf(app).clearStartedServices();
		assertTrue(PushChannel.send(GCMRegistrar.getRegistrationId(app), data));
		Intent delivered = shadowOf(app).getNextStartedService();
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class, delivered).create().startCommand(0, 1).get();
		// The intent is handled on the service's own thread.
		shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();

		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(PushTicketDialog.class.getName(), opened.getComponent().getClassName());
		PushTicketDialog dialog = Robolectric.buildActivity(PushTicketDialog.class, opened).setup().get();
		assertEquals("チケットが届きました。\n春のペアチケット\n抽選で10組",
				((TextView) dialog.findViewById(R.id.message_text)).getText().toString());
	}
}
