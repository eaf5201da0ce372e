package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brivelor.cloud.storage.KiiObject;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.pelrenia.android.model.DataMessage;

/**
 * The photo detail job: a photo message on the board opens with its text, and a comment added
 * there is stored with the message.
 */
@RunWith(HuggTestRunner.class)
public class ImageDetailJobTest {

	@Test
	public void aCommentOnAPhotoIsStoredWithTheMessage() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		final KiiObject photo = couple.saveAsPartner("message", "user_id", couple.partnerUri, "type", "image",
				"message", "海がきれい", "image_url", "https://illust.example/photo/sea.png");
		BoardJobTest.provideDataService();
		BoardActivity board = Robolectric.buildActivity(BoardActivity.class).setup().get();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return BoardActivity.boardAdapter.getCount() > 0;
			}
		});
		DataMessage shown = (DataMessage) BoardActivity.boardAdapter.getItem(BoardActivity.boardAdapter.getCount() - 1);

		BoardActivity.boardAdapter.onActionClick(shown, null);
		Intent opened = shadowOf(board).getNextStartedActivity();
		ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, opened).setup().get();
		assertEquals("海がきれい", ((TextView) detail.findViewById(R.id.messageTextview)).getText().toString());

		((EditText) detail.findViewById(R.id.editText_hugg_board)).setText("行きたい!");
		detail.findViewById(R.id.btn_footer_bt_submit).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				photo.refresh();
				return photo.getJSONArray("added_comment", null) != null;
			}
		});
		assertEquals("行きたい!", photo.getJSONArray("added_comment", null).getJSONObject(0).getString("message1"));
	}
}
