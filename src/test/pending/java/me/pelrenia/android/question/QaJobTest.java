package me.pelrenia.android.question;

import android.content.Context;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.pelrenia.android.Backend;
import me.pelrenia.android.QaFixture;
import me.pelrenia.android.HuggTestRunner;
import me.pelrenia.android.util.Preferences;

/**
 * The Q&A job: the Q&A board lists a question the user asked, as stored on the backend.
 */
@RunWith(HuggTestRunner.class)
public class QaJobTest {

	@Test
	public void qaBoardListsTheUsersQuestion() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String myUri = QaFixture.myUri(context);
		KiiObject question = Kii.bucket("user_question").object();
		question.set(QuestionKeys.USER_ID, myUri);
		question.set(QuestionKeys.COUPLE_ID, Preferences.getString2(context, "couple_id"));
		question.set(QuestionKeys.QUESTION, "週末はどこに行きたい?");
		question.set(QuestionKeys.QUESTION_TYPE, "0");
		question.set(QuestionKeys.CHOICES, "");
		question.set(QuestionKeys.CREATED_AT, String.valueOf(System.currentTimeMillis()));
		question.save();

		final QAActivity qa = Robolectric.buildActivity(QAActivity.class).setup().get();

		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (int i = 0; qa.adapter != null && i < qa.adapter.getCount(); i++) {
					if ("週末はどこに行きたい?".equals(((Question) qa.adapter.getItem(i)).getQuestion())) {
						return true;
					}
				}
				return false;
			}
		});
	}
}
