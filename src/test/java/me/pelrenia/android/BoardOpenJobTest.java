package me.pelrenia.android;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The board job on a fresh start: a logged-in partner of a couple opens the board and reads what the
 * other wrote. A class of its own, so that the board opens in a JVM where no board was open before.
 */
@RunWith(HuggTestRunner.class)
public class BoardOpenJobTest {

	@Test
	public void boardShowsThePartnersMessagesFromTheBackend() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		couple.saveAsPartner("message", "user_id", couple.partnerUri, "message", "おはよう");
		couple.saveAsPartner("message", "user_id", couple.partnerUri, "message", "今夜は何を食べる?");

		BoardJobTest.provideDataService();
		Robolectric.buildActivity(BoardActivity.class).setup();

		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				List<String> titles = BoardJobTest.shownTitles();
				return titles.contains("おはよう") && titles.contains("今夜は何を食べる?");
			}
		});
	}
}
