package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.query.KiiQuery;
import com.google.android.gcm.PushChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.Illust;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.util.HuggDataConverter;
import me.pelrenia.android.util.LocationNotifier;
import me.pelrenia.android.service.DataService;
import me.pelrenia.android.service.DataServiceBinder;

/**
 * The board job: a logged-in partner of a couple opens the board and reads what the other wrote.
 */
@RunWith(HuggTestRunner.class)
public class BoardJobTest {

	private final List<ActivityController<BoardActivity>> boards = new ArrayList<ActivityController<BoardActivity>>();

	private ActivityController<BoardActivity> openBoard() {
		ActivityController<BoardActivity> board = Robolectric.buildActivity(BoardActivity.class).setup();
		boards.add(board);
		return board;
	}

	@After
	public void closeBoards() throws Exception {
		close(boards);
	}

	/**
	 * Closes the screens and lets the tasks they started end, so that none of them (several log the
	 * stored user in again) runs on into the next test.
	 */
	static void close(List<? extends ActivityController<?>> screens) throws Exception {
		for (ActivityController<?> screen : screens) {
			screen.pause().stop().destroy();
		}
		Backend.drainTasks();
	}

	@Test
	public void aMessageWrittenAfterTheBoardOpenedComesInOnResume() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		couple.saveAsPartner("message", "user_id", couple.partnerUri, "message", "first");
		provideDataService();
		ActivityController<BoardActivity> board = openBoard();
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

	/**
	 * Everyone's question and answer of the day are shown with their titles, also when a title
	 * carries no date part.
	 */
	@Test
	public void aQuestionAndAnswerForAllWithoutADatePartAreShown() throws Exception {
		CoupleFixture couple = CoupleFixture.create(RuntimeEnvironment.getApplication());
		couple.saveAsPartner("message", "type", "all_question", "message", "好きな季節は？");
		couple.saveAsPartner("message", "type", "all_answer", "message", "みんなの答え");
		provideDataService();
		final BoardActivity board = openBoard().get();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				List<String> texts = AppDriver.texts(board.findViewById(R.id.hugg_board_list));
				return texts.contains("好きな季節は？") && texts.contains("みんなの答え");
			}
		});
	}

	/**
	 * Home pressed on the board before the app has loaded its server settings (which carry the
	 * background polling interval) sends the board to the background quietly, and it comes back.
	 */
	@Test
	public void homeOnTheBoardBeforeTheServerSettingsLoadedLeavesItQuietly() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CoupleFixture.create(context);
		provideDataService();
		ActivityController<BoardActivity> board = openBoard();

		ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
		home.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(activityManager).setTasks(Collections.singletonList(home));
		board.pause().stop();
		shadowOf(activityManager).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
		board.restart().start().resume();
		assertTrue(board.get().returnedFromBackground);
	}

	/** Back closes the illustration panel first; the next back leaves the board. */
	@Test
	public void backClosesTheIllustrationPanelThenLeavesTheBoard() throws Exception {
		CoupleFixture.create(RuntimeEnvironment.getApplication());
		provideDataService();
		BoardActivity board = openBoard().get();
		board.findViewById(R.id.btn_footer_bt_illust).performClick();
		assertEquals(View.VISIBLE, board.findViewById(R.id.illust_pager).getVisibility());

		pressBack(board);
		assertEquals(View.GONE, board.findViewById(R.id.illust_pager).getVisibility());
		assertFalse(board.isFinishing());
		pressBack(board);
		assertTrue(board.isFinishing());
	}

	private static void pressBack(BoardActivity board) {
		board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
	}

	/**
	 * A text typed in the footer and a stamp picked from the illustration panel land in the couple's
	 * message bucket, where the partner's app reads them in order, and each is pushed to the
	 * partner's phone.
	 */
	@Test
	public void aSentTextAndStampReachThePartnersBoardAndPhone() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final CoupleFixture couple = CoupleFixture.create(context);
		final String partnersPhone = partnerSignedUpOnAnotherPhone(couple);
		provideDataService();
		BoardActivity board = openBoard().get();

		((EditText) board.findViewById(R.id.editText_hugg_board)).setText("  駅に着いたよ ");
		board.findViewById(R.id.btn_footer_bt_submit).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return partnersBoard(couple).size() == 1;
			}
		});
		board.findViewById(R.id.btn_footer_bt_illust).performClick();
		board.findViewById(R.id.btn_illust_type1).performClick();
		ShadowLooper.idleMainLooper();
		View stamp = board.findViewById(R.id.illust_pager).findViewById(R.id.illust0);
		stamp.performClick();

		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return partnersBoard(couple).size() == 2 && PushChannel.messagesTo(partnersPhone).size() == 2;
			}
		});
		List<DataMessage> read = partnersBoard(couple);
		assertEquals("駅に着いたよ", read.get(0).getTitle());
		assertEquals(ServerMessageType.HUGGDataMessageTypeIllust, read.get(1).getMessageType());
		assertEquals(((Illust) stamp.getTag()).getTitle(), read.get(1).getBody());
		List<Map<String, String>> pushes = PushChannel.messagesTo(partnersPhone);
		assertEquals("駅に着いたよ", pushes.get(0).get("message"));
		assertEquals("Akiさんからイラストが届きました。", pushes.get(1).get("message"));
	}

	/**
	 * The partner's app, signed up on a phone of its own, keeps its push registration id on its user
	 * attribute, and the couple record names both partners. Returns the registration id.
	 */
	private static String partnerSignedUpOnAnotherPhone(CoupleFixture couple) throws Exception {
		String registrationId = "partner-phone-" + Backend.unique();
		KiiUser.logIn(couple.partnerLogin, CoupleFixture.PARTNER_PASSWORD);
		KiiObject attribute = Kii.bucket("user_attribute").object();
		attribute.set("user_id", couple.partnerUri);
		attribute.set("Android_Auth", registrationId);
		attribute.save();
		KiiObject record = Kii.bucket("couple").object();
		record.set("user_id1", couple.partnerUri);
		record.set("user_id2", couple.myUri);
		record.save();
		KiiUser.logIn(couple.myLogin, CoupleFixture.MY_PASSWORD);
		return registrationId;
	}

	/** A photo with no thumbnails yet is watched for upload progress by one binding of its row, however often the row is drawn. */
	@Test
	public void aPhotoRowDrawnAgainLeavesOneWatcherOfItsUpload() throws Exception {
		CoupleFixture couple = CoupleFixture.create(RuntimeEnvironment.getApplication());
		couple.saveAsPartner("message", "user_id", couple.partnerUri, "message", "", "image_url", "https://illust.example/photo/sea.png");
		int watchers = LocationNotifier.getInstance().countObservers();
		provideDataService();
		openBoard();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return BoardActivity.boardAdapter.getCount() > 0;
			}
		});
		ShadowLooper.idleMainLooper();
		assertEquals(watchers + 1, LocationNotifier.getInstance().countObservers());
	}

	/** The partner's comment on my photo is shown beside it. */
	@Test
	public void thePartnersCommentOnMyPhotoIsShownBesideIt() throws Exception {
		CoupleFixture couple = CoupleFixture.create(RuntimeEnvironment.getApplication());
		couple.saveAsPartner("message", "user_id", couple.myUri, "message", "", "image_url", "https://illust.example/photo/sea.png",
				"added_comment", "[{\"message1\":\"いいね\",\"message1_user_id\":\"" + couple.partnerUri + "\"}]");
		provideDataService();
		final BoardActivity board = openBoard().get();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return AppDriver.texts(board.findViewById(R.id.hugg_board_list)).size() > 0;
			}
		});
		assertTrue(AppDriver.texts(board.findViewById(R.id.hugg_board_list)).contains("いいね"));
	}

	/** An empty (blank) text is not sent. */
	@Test
	public void aBlankTextIsNotSent() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		provideDataService();
		BoardActivity board = openBoard().get();
		int shown = BoardActivity.boardAdapter.getCount();

		((EditText) board.findViewById(R.id.editText_hugg_board)).setText("   ");
		board.findViewById(R.id.btn_footer_bt_submit).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals(shown, BoardActivity.boardAdapter.getCount());
		assertTrue(partnersBoard(couple).isEmpty());
	}

	/** The couple's board messages as the partner's app parses them, oldest first. */
	static List<DataMessage> partnersBoard(CoupleFixture couple) throws Exception {
		KiiUser.logIn(couple.partnerLogin, CoupleFixture.PARTNER_PASSWORD);
		try {
			List<DataMessage> titles = new ArrayList<DataMessage>();
			KiiQuery query = new KiiQuery();
			query.sortByAsc("_created");
			for (KiiObject object : KiiGroup.createByUri(Uri.parse(couple.groupUri)).bucket("message").query(query)
					.getResult()) {
				titles.add(HuggDataConverter.parseMessage(object, couple.partnerUri));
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
