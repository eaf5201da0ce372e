package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.pelrenia.android.model.DataMessage;

/**
 * The fortune job: a fortune on the board opens its detail page, whose link opens in the browser.
 */
@RunWith(HuggTestRunner.class)
public class FortuneJobTest {

	@Test
	public void aFortuneOnTheBoardOpensItsPage() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		couple.saveAsPartner("message", "user_id", couple.myUri, "type", "fortune", "midasi", "今日の運勢",
				"message", "ふたりの運勢\n大吉\n笑顔で", "read_text", "素直な言葉が届く日。",
				"link_url", "https://share.example/fortune/today");
		BoardJobTest.provideDataService();
		final BoardActivity board = Robolectric.buildActivity(BoardActivity.class).setup().get();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return BoardActivity.boardAdapter.getCount() > 0;
			}
		});
		DataMessage fortune = (DataMessage) BoardActivity.boardAdapter.getItem(BoardActivity.boardAdapter.getCount() - 1);

		BoardActivity.boardAdapter.onBoardAction(fortune, null);

		Intent opened = shadowOf(board).getNextStartedActivity();
		FortuneDetailActivity detail = Robolectric.buildActivity(FortuneDetailActivity.class, opened).setup().get();
		assertEquals("今日の運勢 大吉 笑顔で", ((TextView) detail.findViewById(R.id.titleTextview)).getText().toString());
		assertEquals("素直な言葉が届く日。", ((TextView) detail.findViewById(R.id.readTextview)).getText().toString());
		View link = detail.findViewById(R.id.linkButton);
		link.performClick();
		Intent browser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("https://share.example/fortune/today"), browser.getData());
	}
}
