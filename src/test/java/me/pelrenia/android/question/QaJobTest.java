package me.pelrenia.android.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivelor.cloud.async.executor.KiiTaskExecutor;
import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.engine.KiiCloudEngine;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import me.pelrenia.android.AppDriver;
import me.pelrenia.android.Backend;
import me.pelrenia.android.BoardActivity;
import me.pelrenia.android.HuggTestRunner;
import me.pelrenia.android.QaFixture;
import me.pelrenia.android.R;
import me.pelrenia.android.util.Preferences;

/**
 * The Q&A job: a question asked from the Q&A board through NewQuestion and ConfirmQuestion is
 * stored on the backend for the couple and listed on the board; the partner's question is answered
 * from the board through UserAnswer and ConfirmAnswer.
 */
@RunWith(HuggTestRunner.class)
public class QaJobTest {

	@Test
	public void askedMultipleChoiceQuestionIsStoredAndListed() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final String myUri = QaFixture.myUri(context);
		ActivityController<QAActivity> qaScreen = Robolectric.buildActivity(QAActivity.class).setup();

		NewQuestionActivity ask = openNewQuestion(qaScreen.get());
		((EditText) ask.findViewById(R.id.questionContent)).setText("週末はどこに行きたい?");
		// Several answers, ticked with checkboxes when answering.
		RadioButton several = (RadioButton) ask.findViewById(R.id.questionTypeMultiple);
		several.setChecked(true);
		((EditText) ask.findViewById(R.id.questionOptions)).setText("海,山");
		((RadioButton) ask.findViewById(R.id.limitDate2)).setChecked(true);
		ask.findViewById(R.id.doneButton).performClick();
		Intent toConfirm = shadowOf(ask).getNextStartedActivity();

		final ConfirmQuestionActivity confirm = Robolectric.buildActivity(ConfirmQuestionActivity.class, toConfirm).setup().get();
		assertEquals(several.getText().toString(), ((TextView) confirm.findViewById(R.id.questionType)).getText().toString());
		assertEquals("This is the question Aki asks. Is it right?", ((TextView) confirm.findViewById(R.id.topText)).getText().toString());
		confirm.findViewById(R.id.doneButton).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return confirm.isFinishing();
			}
		});

		List<KiiObject> stored = Kii.bucket("user_question")
				.query(new KiiQuery(KiiClause.equals(QuestionKeys.USER_ID, myUri))).getResult();
		assertEquals(1, stored.size());
		assertEquals("海,山", stored.get(0).getString(QuestionKeys.CHOICES));
		assertEquals(2, stored.get(0).getInt(QuestionKeys.QUESTION_TYPE));

		// Back on the Q&A board, which reloads its list when it resumes.
		qaScreen.pause().resume();
		final QAActivity board = qaScreen.get();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (int i = 0; board.adapter != null && i < board.adapter.getCount(); i++) {
					Object item = board.adapter.getItem(i);
					if (item instanceof Question && "週末はどこに行きたい?".equals(((Question) item).getQuestion())) {
						return true;
					}
				}
				return false;
			}
		});
	}

	/**
	 * A question asked of the partner (the partner's icon picked on NewQuestion) is confirmed as
	 * going to the partner and stored as a question for the partner, with its type.
	 */
	@Test
	public void questionAskedOfThePartnerIsStoredForThePartner() throws Exception {
		final String myUri = QaFixture.myUri(RuntimeEnvironment.getApplication());
		final ConfirmQuestionActivity confirm = askThePartner();
		assertEquals("Ren gets this question. Is it right?", ((TextView) confirm.findViewById(R.id.topText)).getText().toString());
		confirm.findViewById(R.id.doneButton).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return confirm.isFinishing();
			}
		});

		List<KiiObject> stored = Kii.bucket("user_question")
				.query(new KiiQuery(KiiClause.equals(QuestionKeys.USER_ID, myUri))).getResult();
		assertEquals(1, stored.size());
		assertEquals("partner", stored.get(0).getString(QuestionKeys.QUESTION_WHO, ""));
		assertEquals(1, stored.get(0).getInt(QuestionKeys.QUESTION_TYPE));
	}

	/**
	 * A question that cannot be saved (the session has expired and the backend refuses the call)
	 * keeps its confirm screen, which says it was not sent and lets done be tapped again.
	 */
	@Test
	public void questionThatCannotBeSavedCanBeSentAgain() throws Exception {
		QaFixture.myUri(RuntimeEnvironment.getApplication());
		final ConfirmQuestionActivity confirm = askThePartner();
		KiiCloudEngine.updateAccessToken("expired");
		confirm.findViewById(R.id.doneButton).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return confirm.getString(R.string.SendingFailed).equals(ShadowToast.getTextOfLatestToast());
			}
		});

		assertFalse(confirm.isFinishing());
		assertTrue(confirm.findViewById(R.id.doneButton).isClickable());
	}

	/**
	 * A question saved for the partner whose board message then cannot go out (the session has
	 * expired meanwhile) is reported as not sent.
	 */
	@Test
	public void questionWhoseBoardMessageCannotGoOutIsReported() throws Exception {
		QaFixture.myUri(RuntimeEnvironment.getApplication());
		final ConfirmQuestionActivity confirm = askThePartner();
		confirm.findViewById(R.id.doneButton).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return confirm.isFinishing();
			}
		});
		KiiCloudEngine.updateAccessToken("expired");
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return confirm.getString(R.string.SendingFailed).equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * "Ask another question" on the board's question for everyone, with no Q&A board opened since
	 * the app started, stores the question for the partner and closes the confirm screen.
	 */
	@Test
	public void questionAskedFromTheBoardIsStored() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String myUri = QaFixture.myUri(context);
		// As on a fresh start: no Q&A board has been opened.
		QAActivity.instance = null;
		KiiObject forAll = KiiGroup.createByUri(Uri.parse(Preferences.getStringOrEmpty(context, "couple_group_id"))).bucket("message").object();
		forAll.set("type", "all_question");
		forAll.set("message", "好きな季節は？");
		forAll.save();
		final AppDriver device = new AppDriver().start(new Intent(context, BoardActivity.class));
		device.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return device.current().findViewById(R.id.bottomButtonQY) != null;
			}
		});
		device.current().findViewById(R.id.bottomButtonQY).performClick();
		askThePartner(device.await(NewQuestionActivity.class));
		final ConfirmQuestionActivity confirm = device.await(ConfirmQuestionActivity.class);
		confirm.findViewById(R.id.doneButton).performClick();
		device.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return confirm.isFinishing();
			}
		});

		assertEquals(1, Kii.bucket("user_question")
				.query(new KiiQuery(KiiClause.equals(QuestionKeys.USER_ID, myUri))).getResult().size());
	}

	/** A choice question without its options is refused on the spot and goes no further. */
	@Test
	public void choiceQuestionWithoutOptionsIsRefused() throws Exception {
		QaFixture.myUri(RuntimeEnvironment.getApplication());
		QAActivity qa = Robolectric.buildActivity(QAActivity.class).setup().get();
		NewQuestionActivity ask = openNewQuestion(qa);
		((EditText) ask.findViewById(R.id.questionContent)).setText("好きな季節は?");
		((RadioButton) ask.findViewById(R.id.questionTypeChoice)).setChecked(true);
		((RadioButton) ask.findViewById(R.id.limitDate1)).setChecked(true);
		ask.findViewById(R.id.doneButton).performClick();

		assertNull(shadowOf(ask).getNextStartedActivity());
		assertTrue(ask.findViewById(R.id.errorTextview1).getVisibility() == View.VISIBLE);
	}

	/**
	 * The partner's question, answered from its row on the Q&A board, is stored as my answer to it,
	 * marks the question answered and reaches the partner's board; the Q&A board lists question and
	 * answer.
	 */
	@Test
	public void partnersQuestionIsAnsweredFromTheBoard() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final KiiObject asked = QaFixture.partnerQuestion(context, "記念日はどこで過ごしたい?", 1, "海,山");
		final String askedUri = "kiicloud://buckets/user_question/objects/" + asked.getString("_id");
		ActivityController<QAActivity> qaScreen = Robolectric.buildActivity(QAActivity.class).setup();
		final QAActivity board = qaScreen.get();
		final ConfirmAnswerActivity confirm = answerSecondChoice(board);
		assertEquals("Ren's question is waiting for your answer.",
				((TextView) confirm.findViewById(R.id.answeringTop)).getText().toString());
		confirm.findViewById(R.id.doneButton).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				asked.refresh();
				return confirm.isFinishing() && asked.getBoolean(QuestionKeys.IS_QUESTION_ANSWERED, false);
			}
		});

		List<KiiObject> stored = Kii.bucket("user_answer")
				.query(new KiiQuery(KiiClause.equals(QuestionKeys.PARTNER_QUESTION_ID, askedUri))).getResult();
		assertEquals(1, stored.size());
		assertEquals("山", stored.get(0).getString(QuestionKeys.ANSWER));
		// The partner's board gets a partner-answer message pointing at the answer.
		final KiiBucket messages = KiiGroup.createByUri(Uri.parse(Preferences.getStringOrEmpty(context, "couple_group_id"))).bucket("message");
		final String answerUri = "kiicloud://buckets/user_answer/objects/" + stored.get(0).getString("_id");
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return messages.query(new KiiQuery(KiiClause.and(KiiClause.equals("type", "partner_answer"),
						KiiClause.equals("value", answerUri)))).getResult().size() == 1;
			}
		});

		qaScreen.pause().resume();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				int mine = find(board, DataMessageType.DataMessageTypeMyAnswerPartner, "記念日はどこで過ごしたい?");
				return mine >= 0 && "山".equals(board.adapter.getItemAt(mine).getAnswer());
			}
		});
	}

	/**
	 * When my answer to the partner's question cannot be saved (the session has expired and the
	 * backend refuses the call), the confirm screen stays open with the answer and the app does
	 * not crash; nothing is stored.
	 */
	@Test
	public void answerThatCannotBeSavedKeepsTheConfirmScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final KiiObject asked = QaFixture.partnerQuestion(context, "記念日はどこで過ごしたい?", 1, "海,山");
		final String askedUri = "kiicloud://buckets/user_question/objects/" + asked.getString("_id");
		ConfirmAnswerActivity confirm = answerSecondChoice(Robolectric.buildActivity(QAActivity.class).setup().get());

		// The session has expired: the backend answers 401 to the save.
		KiiCloudEngine.updateAccessToken("expired");
		confirm.findViewById(R.id.doneButton).performClick();
		awaitBackendCalls();

		assertFalse(confirm.isFinishing());
		assertEquals("山", ((TextView) confirm.findViewById(R.id.questionOptions)).getText().toString().trim());
		KiiUser.logIn(Preferences.getStringOrEmpty(context, "login_name"), Preferences.getStringOrEmpty(context, "birthday"));
		assertEquals(0, Kii.bucket("user_answer")
				.query(new KiiQuery(KiiClause.equals(QuestionKeys.PARTNER_QUESTION_ID, askedUri))).getResult().size());
	}

	/**
	 * A delivered question whose answers are out, which I did not answer but which was taken from
	 * one of my own questions, opens its result page from the board's "see result" button.
	 */
	@Test
	public void resultOfADeliveredQuestionTakenFromMineIsShown() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String myUri = QaFixture.myUri(context);
		String coupleId = Uri.parse(Preferences.getStringOrEmpty(context, "couple_id")).getLastPathSegment();
		long day = 24L * 60 * 60 * 1000;
		long now = System.currentTimeMillis();
		SimpleDateFormat minute = new SimpleDateFormat("yyyyMMdd HH:mm");
		SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd");

		// My answer to an older delivered question, no longer on the board.
		KiiObject other = Kii.bucket("deliv_question").object();
		other.set("limit_date", date.format(new Date(now - 25 * day)));
		other.set("deliv_timestamp", minute.format(new Date(now - 30 * day)));
		other.set("deliv_answer_timestamp", "");
		other.save();
		KiiObject answered = Kii.bucket("user_answer").object();
		answered.set("user_id", myUri);
		answered.set("couple_id", coupleId);
		answered.set("answer", "朝");
		answered.set("isEnabled", true);
		answered.set("isChoiceOtherEnabled", false);
		answered.set("created_at", String.valueOf(now - 20 * day));
		answered.set("question_title", "今週の質問");
		answered.set("deliv_question_id", "kiicloud://buckets/deliv_question/objects/" + other.getString("_id"));
		answered.save();
		// My own question, which the delivered one was taken from.
		KiiObject mine = Kii.bucket("user_question").object();
		mine.set("user_id", myUri);
		mine.set("couple_id", coupleId);
		mine.set("question", "休日は何をしたい?");
		mine.set("question_type", 0);
		mine.set("choices", "");
		mine.set("limit_date", date.format(new Date(now - 12 * day)));
		mine.set("created_at", String.valueOf(now - 15 * day));
		mine.set("isChoiceOtherEnabled", false);
		mine.save();
		KiiObject delivered = Kii.bucket("deliv_question").object();
		delivered.set("question_title", "みんなのQuestion");
		delivered.set("question_type", "0");
		delivered.set("question", "休日は何をしたい?");
		delivered.set("choices", "");
		delivered.set("limit_date", date.format(new Date(now - 3 * day)));
		delivered.set("deliv_timestamp", minute.format(new Date(now - 10 * day)));
		delivered.set("deliv_answer_timestamp", minute.format(new Date(now - day)));
		delivered.set("isAnswerCulcDone", "true");
		delivered.set("answerCulcDone_timestamp", minute.format(new Date(now - day)));
		delivered.set("isAnswerAnonymousView", false);
		delivered.set("org_user_question", new JSONObject()
				.put("a", "kiicloud://buckets/user_question/objects/" + mine.getString("_id")).toString());
		delivered.save();

		final QAActivity board = Robolectric.buildActivity(QAActivity.class).setup().get();
		final int[] row = new int[1];
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				row[0] = find(board, DataMessageType.DataMessageTypeAnswerYou, "休日は何をしたい?");
				return row[0] >= 0;
			}
		});
		View view = board.adapter.getView(row[0], null, (ListView) board.findViewById(R.id.qaList));
		view.findViewById(R.id.goButtonAY).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(board).peekNextStartedActivity() != null;
			}
		});

		Intent result = shadowOf(board).getNextStartedActivity();
		assertEquals(ShowAnswerWebActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(delivered.getString("_id"), result.getStringExtra("id"));
		delivered.delete();
	}

	/**
	 * A delivered question I have not answered opens the answer screen from the board's "answer"
	 * button, though all I answered before were questions of a former partner.
	 */
	@Test
	public void deliveredQuestionNotYetAnsweredCanBeAnswered() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String myUri = QaFixture.myUri(context);
		long day = 24L * 60 * 60 * 1000;
		long now = System.currentTimeMillis();
		KiiObject former = Kii.bucket("user_answer").object();
		former.set("user_id", myUri);
		former.set("couple_id", "formercouple");
		former.set("partner_user_id", "kiicloud://users/formerpartner");
		former.set("partner_question_id", "kiicloud://buckets/user_question/objects/formerquestion");
		former.set("answer", "海");
		former.set("created_at", String.valueOf(now - 40 * day));
		former.save();
		KiiObject delivered = Kii.bucket("deliv_question").object();
		delivered.set("question_title", "みんなのQuestion");
		delivered.set("question_type", "0");
		delivered.set("question", "朝ごはんは何派?");
		delivered.set("choices", "");
		delivered.set("limit_date", new SimpleDateFormat("yyyyMMdd").format(new Date(now + 3 * day)));
		delivered.set("deliv_timestamp", new SimpleDateFormat("yyyyMMdd HH:mm").format(new Date(now - day)));
		delivered.set("deliv_answer_timestamp", "");
		delivered.set("isAnswerCulcDone", "false");
		delivered.set("answerCulcDone_timestamp", "");
		delivered.set("org_user_question", "");
		delivered.save();

		final QAActivity board = Robolectric.buildActivity(QAActivity.class).setup().get();
		final int[] row = new int[1];
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				row[0] = find(board, DataMessageType.DataMessageTypeQuestionYou, "朝ごはんは何派?");
				return row[0] >= 0;
			}
		});
		View view = board.adapter.getView(row[0], null, (ListView) board.findViewById(R.id.qaList));
		view.findViewById(R.id.goButtonQY).performClick();
		final String answered = context.getString(R.string.allready_answered);
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(board).peekNextStartedActivity() != null || ShadowToast.showedToast(answered);
			}
		});
		delivered.delete();

		assertFalse(ShadowToast.showedToast(answered));
		Intent answer = shadowOf(board).getNextStartedActivity();
		assertEquals(UserAnswerActivity.class.getName(), answer.getComponent().getClassName());
		assertEquals(delivered.getString("_id"), answer.getStringExtra("delivQuestionId"));
	}

	/**
	 * Scrolled to its end, the board shows its next questions. They join the list on the UI thread
	 * only: a list changed behind the ListView's back crashes its next layout.
	 */
	@Test
	public void scrollingToTheEndShowsTheNextQuestions() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String myUri = QaFixture.myUri(context);
		String coupleId = Uri.parse(Preferences.getStringOrEmpty(context, "couple_id")).getLastPathSegment();
		for (int i = 0; i < 35; i++) {
			KiiObject mine = Kii.bucket("user_question").object();
			mine.set("user_id", myUri);
			mine.set("couple_id", coupleId);
			mine.set("question", "質問" + i);
			mine.set("question_type", 0);
			mine.set("choices", "");
			mine.set("limit_date", "20270101");
			mine.set("created_at", String.valueOf(System.currentTimeMillis() - i * 1000L));
			mine.set("isChoiceOtherEnabled", false);
			mine.save();
		}
		// As on a fresh start: boards that earlier tests left open keep the page size they grew to.
		QAActivity.pageSize = 20;
		final QAActivity board = Robolectric.buildActivity(QAActivity.class).setup().get();
		// Opening the board has already asked for one more page: it shows 30 of them.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return board.adapter.getCount() == 30;
			}
		});
		awaitBackendCalls();

		ListView list = (ListView) board.findViewById(R.id.qaList);
		shadowOf(list).getOnScrollListener().onScroll(list, 20, 10, 30);
		// The next page is read in the background; its result then waits for the UI thread.
		long end = System.currentTimeMillis() + 20000;
		while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		assertEquals(30, board.adapter.getCount());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(35, board.adapter.getCount());
	}

	/** Offline, a newly opened Q&A board lists what it showed when it was last open. */
	@Test
	public void offlineBoardShowsTheQuestionsItShowedBefore() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		QaFixture.partnerQuestion(context, "記念日はどこで過ごしたい?", 1, "海,山");
		ActivityController<QAActivity> qaScreen = Robolectric.buildActivity(QAActivity.class).setup();
		final QAActivity online = qaScreen.get();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(online, DataMessageType.DataMessageTypePartnerQuestion, "記念日はどこで過ごしたい?") >= 0;
			}
		});
		qaScreen.pause().stop().destroy();

		// No network: the phone says so, and calls to the backend fail (they go to a proxy that
		// is not there).
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		System.setProperty("https.proxyHost", System.getProperty("stub.address"));
		System.setProperty("https.proxyPort", "9");
		try {
			QAActivity offline = Robolectric.buildActivity(QAActivity.class).setup().get();
			awaitBackendCalls();

			assertTrue(find(offline, DataMessageType.DataMessageTypePartnerQuestion, "記念日はどこで過ごしたい?") >= 0);
		} finally {
			System.clearProperty("https.proxyHost");
			System.clearProperty("https.proxyPort");
		}
	}

	/**
	 * Opens the partner's question "記念日はどこで過ごしたい?" from the board, picks its second
	 * choice and returns the confirm screen.
	 */
	private static ConfirmAnswerActivity answerSecondChoice(final QAActivity board) throws Exception {
		final int[] row = new int[1];
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				row[0] = find(board, DataMessageType.DataMessageTypePartnerQuestion, "記念日はどこで過ごしたい?");
				return row[0] >= 0;
			}
		});
		View view = board.adapter.getView(row[0], null, (ListView) board.findViewById(R.id.qaList));
		view.findViewById(R.id.goButtonPQ).performClick();

		UserAnswerActivity answer = Robolectric.buildActivity(UserAnswerActivity.class,
				shadowOf(board).getNextStartedActivity()).setup().get();
		((RadioButton) ((RadioGroup) answer.findViewById(R.id.questionChoices)).getChildAt(1)).setChecked(true);
		answer.findViewById(R.id.doneButton).performClick();
		return Robolectric.buildActivity(ConfirmAnswerActivity.class,
				shadowOf(answer).getNextStartedActivity()).setup().get();
	}

	/** Opens NewQuestion from a new Q&A board, asks the partner there and returns the confirm screen. */
	private static ConfirmQuestionActivity askThePartner() {
		NewQuestionActivity ask = openNewQuestion(Robolectric.buildActivity(QAActivity.class).setup().get());
		askThePartner(ask);
		return Robolectric.buildActivity(ConfirmQuestionActivity.class, shadowOf(ask).getNextStartedActivity()).setup().get();
	}

	/** Picks the partner's icon on NewQuestion, asks the choice question "好きな季節は?" and taps done. */
	private static void askThePartner(NewQuestionActivity ask) {
		ask.findViewById(R.id.icon_ask_woman).performClick();
		((EditText) ask.findViewById(R.id.questionContent)).setText("好きな季節は?");
		((RadioButton) ask.findViewById(R.id.questionTypeChoice)).setChecked(true);
		((EditText) ask.findViewById(R.id.questionOptions)).setText("春,秋");
		((RadioButton) ask.findViewById(R.id.limitDate1)).setChecked(true);
		ask.findViewById(R.id.doneButton).performClick();
	}

	/** Waits until the backend calls the app made have returned, and runs their callbacks. */
	private static void awaitBackendCalls() throws Exception {
		final KiiTaskExecutor calls = KiiTaskExecutor.getInstance();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return calls.getCompletedTaskCount() == calls.getTaskCount();
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The position of the board's item of that type on that question, or -1. */
	private static int find(QAActivity board, DataMessageType type, String question) {
		for (int i = 0; board.adapter != null && i < board.adapter.getCount(); i++) {
			Question item = board.adapter.getItemAt(i);
			if (item.getMessageType() == type && question.equals(item.getQuestion())) {
				return i;
			}
		}
		return -1;
	}

	private static NewQuestionActivity openNewQuestion(QAActivity qa) {
		View button = qa.findViewById(R.id.newQuestion);
		qa.onTouch(button, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent intent = shadowOf(qa).getNextStartedActivity();
		assertEquals(NewQuestionActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(NewQuestionActivity.class, intent).setup().get();
	}
}
