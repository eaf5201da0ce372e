package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.widget.EditText;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.service.DataService;
import me.pelrenia.android.service.DataServiceBinder;

/**
 * The board job: a logged-in partner of a couple opens the board and reads what the other wrote.
 */
@RunWith(HuggTestRunner.class)
public class BoardJobTest {

	@Test
	public void aMessageWrittenAfterTheBoardOpenedComesInOnResume() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		couple.saveAsPartner("message", "user_id", couple.partnerUri, "message", "first");
		provideDataService();
		org.robolectric.android.controller.ActivityController<BoardActivity> board =
				Robolectric.buildActivity(BoardActivity.class).setup();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shownTitles().contains("first");
			}
		});

		couple.saveAsPartner("message", "user_id", couple.partnerUri, "message", "second");
		board.pause().resume();

		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shownTitles().contains("second");
			}
		});
		assertTrue(shownTitles().indexOf("first") < shownTitles().indexOf("second"));
	}

	/** Text typed in the footer and sent lands in the couple's message bucket, where the partner's app reads it. */
	@Test
	public void aSentTextReachesThePartnersBoard() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final CoupleFixture couple = CoupleFixture.create(context);
		provideDataService();
		BoardActivity board = Robolectric.buildActivity(BoardActivity.class).setup().get();

		((EditText) board.findViewById(R.id.editText_hugg_board)).setText("  駅に着いたよ ");
		board.findViewById(R.id.btn_footer_bt_submit).performClick();

		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return partnersBoard(couple).contains("駅に着いたよ");
			}
		});
	}

	/** An empty (blank) text is not sent. */
	@Test
	public void aBlankTextIsNotSent() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		provideDataService();
		BoardActivity board = Robolectric.buildActivity(BoardActivity.class).setup().get();
		int shown = BoardActivity.boardAdapter.getCount();

		((EditText) board.findViewById(R.id.editText_hugg_board)).setText("   ");
		board.findViewById(R.id.btn_footer_bt_submit).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(shown, BoardActivity.boardAdapter.getCount());
		assertTrue(partnersBoard(couple).isEmpty());
	}

	/** The titles of the couple's board messages as the partner's app parses them, oldest first. */
	private static List<String> partnersBoard(CoupleFixture couple) throws Exception {
		KiiUser.logIn(couple.partnerLogin, CoupleFixture.PARTNER_PASSWORD);
		try {
			List<String> titles = new ArrayList<String>();
			KiiQuery query = new KiiQuery();
			query.sortByAsc("_created");
			for (KiiObject object : KiiGroup.createByUri(Uri.parse(couple.groupUri)).bucket("message").query(query)
					.getResult()) {
				titles.add(HuggDataConverter.parseMessage(object, couple.partnerUri).getTitle());
			}
			return titles;
		} finally {
			KiiUser.logIn(couple.myLogin, CoupleFixture.MY_PASSWORD);
		}
	}

	/**
	 * Robolectric starts no bound service itself: the board's DataService is handed over as a device
	 * would. A device connects a connection once; Robolectric calls onServiceConnected again for the
	 * board's second bindService, so further binds are refused once the first has connected.
	 */
	static void provideDataService() {
		final Application app = RuntimeEnvironment.getApplication();
		final ComponentName name = new ComponentName(app, DataService.class);
		DataService service = Robolectric.buildService(DataService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(name, new DataServiceBinder(service) {
			@Override
			public DataService getService() {
				shadowOf(app).declareComponentUnbindable(name);
				return super.getService();
			}
		});
	}

	static List<String> shownTitles() {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < BoardActivity.boardAdapter.getCount(); i++) {
			titles.add(((DataMessage) BoardActivity.boardAdapter.getItem(i)).getTitle());
		}
		return titles;
	}
}
