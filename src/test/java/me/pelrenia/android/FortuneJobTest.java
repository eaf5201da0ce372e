/*
 * Three tests each save one message as the partner, open the board through lastOnBoard and act on
 * its last row. Robolectric records started activities instead of launching them, so each detail
 * activity is built by hand from the intent the board recorded. The fortune and couple fortune
 * messages carry their own text, while the ad message only points at an ad object by URI, which
 * the board row loads before its detail button works. Each detail page's link button is checked by
 * the ACTION_VIEW intent it starts. The couple is made fresh before each test, and board is set
 * only once lastOnBoard has run.
 */
package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.util.StringUtil;

/**
 * The fortune and information jobs: a fortune, a couple fortune and an ad on the board open their
 * detail pages, whose links open in the browser.
 */
@RunWith(HuggTestRunner.class)
public class FortuneJobTest {

	/**
	 * Made fresh for each test by pairUp; the tests read its user URIs and save board messages
	 * through it.
	 */
	private CoupleFixture couple;
	/**
	 * Set by lastOnBoard and read afterwards for the intents the board started, so it is null
	 * until that helper has run.
	 */
	private BoardActivity board;

	@Before
	public void pairUp() throws Exception {
		couple = CoupleFixture.create(RuntimeEnvironment.getApplication());
	}

	/** Opens the board, on which the message saved last is shown last. */
	private DataMessage lastOnBoard() throws Exception {
		// Called before the activity is built, as the other job tests here do, because setup()
		// runs the board's lifecycle at once.
		BoardJobTest.provideDataService();
		board = Robolectric.buildActivity(BoardActivity.class).setup().get();
		// Messages load asynchronously, so this waits until the static adapter holds at least one
		// row; on an empty board the lookup at count - 1 below would fail.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return BoardActivity.boardAdapter.getCount() > 0;
			}
		});
		// The adapter is a static field of BoardActivity, and the message saved last is read at
		// position count - 1.
		return (DataMessage) BoardActivity.boardAdapter.getItem(BoardActivity.boardAdapter.getCount() - 1);
	}

	@Test
	public void aFortuneOnTheBoardOpensItsPage() throws Exception {
		// Saved as the partner but with user_id set to me, so it appears on my board; midasi and
		// the message's lines make up the detail title.
		couple.saveAsPartner("message", "user_id", couple.myUri, "type", "fortune", "midasi", "今日の運勢",
				"message", "ふたりの運勢\n大吉\n笑顔で", "read_text", "素直な言葉が届く日。",
				"link_url", "https://share.example/fortune/today");
		DataMessage fortune = lastOnBoard();

		// A fortune row opens through onBoardAction, here with a null second argument; the
		// resulting intent is fetched from the board's shadow next.
		BoardActivity.boardAdapter.onBoardAction(fortune, null);

		Intent opened = shadowOf(board).getNextStartedActivity();
		FortuneDetailActivity detail = Robolectric.buildActivity(FortuneDetailActivity.class, opened).setup().get();
		// The expected title is midasi followed by the message's second and third lines, each
		// joined with a space; the message's first line does not appear in it.
		assertEquals("今日の運勢 大吉 笑顔で", ((TextView) detail.findViewById(R.id.titleTextview)).getText().toString());
		assertEquals("素直な言葉が届く日。", ((TextView) detail.findViewById(R.id.readTextview)).getText().toString());
		View link = detail.findViewById(R.id.linkButton);
		link.performClick();
		// The link button hands its URL to the browser as an ACTION_VIEW intent carrying the link
		// as data.
		Intent browser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("https://share.example/fortune/today"), browser.getData());
	}

	@Test
	public void aCoupleFortuneOnTheBoardOpensItsPage() throws Exception {
		couple.saveAsPartner("message", "user_id", couple.myUri, "type", "fortuneCouple",
				"message", "20261216\n相性89%", "read_text", "ふたりで出かけると吉。",
				"link_url", "https://share.example/fortune/couple");
		DataMessage fortune = lastOnBoard();

		// The couple fortune is opened through onItemClick, where the plain fortune above used
		// onBoardAction.
		BoardActivity.boardAdapter.onItemClick(fortune, null);

		Intent opened = shadowOf(board).getNextStartedActivity();
		FortuneCoupleDetailActivity detail = Robolectric.buildActivity(FortuneCoupleDetailActivity.class, opened).setup().get();
		// The title starts with the message's eight-digit first line, shown with dots after the
		// fourth and sixth digits, then a space and the second line.
		assertEquals("2026.12.16 相性89%", ((TextView) detail.findViewById(R.id.titleTextview)).getText().toString());
		assertEquals("ふたりで出かけると吉。", ((TextView) detail.findViewById(R.id.readTextview)).getText().toString());
		detail.findViewById(R.id.linkButton).performClick();
		assertEquals(Uri.parse("https://share.example/fortune/couple"), shadowOf(detail).getNextStartedActivity().getData());
	}

	@Test
	public void anInformationOnTheBoardOpensItsPagesAndLink() throws Exception {
		// The user's attribute object, as the sign-up keeps it, and an ad as the service posts it.
		final KiiObject attribute = Kii.bucket("user_attribute").object();
		// The attribute object starts with only user_id; the detail page later adds user_id_hash
		// to it, which the last wait checks.
		attribute.set("user_id", couple.myUri);
		attribute.save();
		KiiObject ad = Kii.bucket("ad").object();
		ad.set("title", "冬のイルミネーション");
		ad.set("midasi", "冬の特集");
		// image_url holds a JSON object with two image entries, which the detail gallery shows as
		// two items.
		ad.set("image_url", "{\"img1\":\"https://illust.example/illust_images/ad1.png\","
				+ "\"img2\":\"https://illust.example/illust_images/ad2.png\"}");
		ad.set("land_url", "https://share.example/ad/winter");
		ad.set("send_url", "https://share.example/ad/winter");
		ad.save();
		// The board message carries only the ad object's URI in value; the row fetches the ad
		// itself.
		couple.saveAsPartner("message", "user_id", couple.myUri, "type", "ad", "value", ad.toUri().toString());
		// The returned message is not needed here, because the ad row is reached through the
		// list's last child view.
		lastOnBoard();

		// The row loads its ad; bound again, as the list does on each layout, it has the ad at once,
		// and its detail button opens the page.
		ListView list = (ListView) board.findViewById(R.id.hugg_board_list);
		// The last child view is the ad row, and its tag holds the view holder the adapter bound
		// to it.
		final BoardViewHolder row = (BoardViewHolder) list.getChildAt(list.getChildCount() - 1).getTag();
		// The read text is filled in only after the ad object has been fetched.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return row.informationReadText.getText().length() > 0;
			}
		});
		// Binds the same position into the same view again, as a layout pass would, so the button
		// is clicked on a row that already has its ad.
		BoardActivity.boardAdapter.getView(BoardActivity.boardAdapter.getCount() - 1, list.getChildAt(list.getChildCount() - 1), list);
		row.informationDetailButton.performClick();

		Intent opened = shadowOf(board).getNextStartedActivity();
		InformationDetailActivity detail = Robolectric.buildActivity(InformationDetailActivity.class, opened).setup().get();
		assertEquals("冬の特集", ((TextView) detail.findViewById(R.id.titleTextview)).getText().toString());
		assertEquals("冬のイルミネーション", ((TextView) detail.findViewById(R.id.readTextview)).getText().toString());
		assertEquals(2, ((Gallery) detail.findViewById(R.id.infoGallery)).getAdapter().getCount());
		// The page writes user_id_hash onto the attribute object in the background; refresh
		// reloads the object from the backend on each poll.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				attribute.refresh();
				return attribute.getString("user_id_hash", null) != null;
			}
		});
		// Runs whatever the background work posted to the main thread before the web button is
		// clicked.
		ShadowLooper.idleMainLooper();
		detail.findViewById(R.id.webInfoButton).performClick();
		// The landing link gets uid set to the MD5 hash of my user URI, computed here with the
		// same StringUtil call.
		assertEquals(Uri.parse("https://share.example/ad/winter?uid=" + StringUtil.md5Hash(couple.myUri)),
				shadowOf(detail).getNextStartedActivity().getData());
	}
}
