package me.pelrenia.android;

import android.content.Context;
import android.net.Uri;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;

/**
 * Test support: CoupleFixture for the tests of the question package.
 */
public final class QaFixture {

	private QaFixture() {
	}

	/** Registers a couple, stores one partner's login state and returns that user's URI. */
	public static String myUri(Context context) throws Exception {
		return CoupleFixture.create(context).myUri;
	}

	/**
	 * Registers a couple as myUri does and saves, as the partner, a question the partner asks me,
	 * with the fields a partner question is stored under in user_question.
	 */
	public static KiiObject partnerQuestion(Context context, String question, int type, String choices) throws Exception {
		CoupleFixture couple = CoupleFixture.create(context);
		KiiUser.logIn(couple.partnerLogin, CoupleFixture.PARTNER_PASSWORD);
		KiiObject asked = Kii.bucket("user_question").object();
		asked.set("user_id", couple.partnerUri);
		asked.set("couple_id", Uri.parse(couple.coupleUri).getLastPathSegment());
		asked.set("question", question);
		asked.set("question_type", type);
		asked.set("choices", choices);
		asked.set("limit_date", "20270101");
		asked.set("created_at", String.valueOf(System.currentTimeMillis()));
		asked.set("isChoiceOtherEnabled", false);
		asked.set("isInvisible", false);
		asked.set("question_who", "partner");
		asked.set("question_title", "Ren asked");
		asked.save();
		asked.refresh();
		KiiUser.logIn(couple.myLogin, CoupleFixture.MY_PASSWORD);
		return asked;
	}
}
