package me.pelrenia.android.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.query.KiiClause;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import me.pelrenia.android.Backend;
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
		final ConfirmAnswerActivity confirm = Robolectric.buildActivity(ConfirmAnswerActivity.class,
				shadowOf(answer).getNextStartedActivity()).setup().get();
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
		final KiiBucket messages = KiiGroup.createByUri(Uri.parse(Preferences.getString2(context, "couple_group_id"))).bucket("message");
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
