package me.pelrenia.android;

import android.content.Context;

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
}
