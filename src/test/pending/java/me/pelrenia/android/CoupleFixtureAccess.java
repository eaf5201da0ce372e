package me.pelrenia.android;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * Test support: CoupleFixture for tests in other packages.
 */
public final class CoupleFixtureAccess {

	private CoupleFixtureAccess() {
	}

	/** Registers a couple, stores the login state of one partner and returns that user's URI. */
	public static String create(Context context) throws Exception {
		return CoupleFixture.create(context).myUri;
	}

	public static void await(Callable<Boolean> done) throws Exception {
		CoupleFixture.await(done);
	}
}
