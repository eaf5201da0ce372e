/*
 * openPhoto saves an image message as the partner, opens the board, sends the newest row through
 * onActionClick and builds ImageDetailActivity from the intent the board recorded. It keeps the
 * saved object in photo so it can be refreshed later. One test submits a comment and polls the
 * stored message until its added_comment array appears. The other taps the image, builds
 * SavePhotoActivity from the recorded intent, presses save with raw touch events, and checks the
 * toast and the single file written.
 */
package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivelor.cloud.storage.KiiObject;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import me.pelrenia.android.model.DataMessage;

/**
 * The photo detail job: a photo message on the board opens with its text, and a comment added
 * there is stored with the message; the photo tapped there is saved to storage.
 */
@RunWith(HuggTestRunner.class)
// The media store decodes the saved file again, which needs real graphics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDetailJobTest {

	/**
	 * The message object saved by openPhoto; it is refreshed from the backend to see the comment
	 * the detail page adds.
	 */
	private KiiObject photo;

	/** A photo the partner posted, opened from the board. */
	private ImageDetailActivity openPhoto(String imageUrl) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		// Unlike the fortune tests, user_id is the partner here, and each test passes its own
		// image URL.
		photo = couple.saveAsPartner("message", "user_id", couple.partnerUri, "type", "image",
				"message", "海がきれい", "image_url", imageUrl);
		BoardJobTest.provideDataService();
		BoardActivity board = Robolectric.buildActivity(BoardActivity.class).setup().get();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return BoardActivity.boardAdapter.getCount() > 0;
			}
		});
		DataMessage shown = (DataMessage) BoardActivity.boardAdapter.getItem(BoardActivity.boardAdapter.getCount() - 1);

		// An image row opens its detail through onActionClick, here with a null second argument.
		BoardActivity.boardAdapter.onActionClick(shown, null);
		Intent opened = shadowOf(board).getNextStartedActivity();
		return Robolectric.buildActivity(ImageDetailActivity.class, opened).setup().get();
	}

	@Test
	public void aCommentOnAPhotoIsStoredWithTheMessage() throws Exception {
		ImageDetailActivity detail = openPhoto("https://illust.example/photo/sea.png");
		assertEquals("海がきれい", ((TextView) detail.findViewById(R.id.messageTextview)).getText().toString());

		((EditText) detail.findViewById(R.id.editText_hugg_board)).setText("行きたい!");
		detail.findViewById(R.id.btn_footer_bt_submit).performClick();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				photo.refresh();
				// Null until the comment has been stored; refresh reloads the object on each poll.
				return photo.getJSONArray("added_comment", null) != null;
			}
		});
		// The first entry of added_comment holds the submitted text under message1.
		assertEquals("行きたい!", photo.getJSONArray("added_comment", null).getJSONObject(0).getString("message1"));
	}

	@Test
	public void aTappedPhotoIsSavedToStorage() throws Exception {
		ImageDetailActivity detail = openPhoto("https://illust.example/illust_images/sea.png");
		// Tapping the photo starts SavePhotoActivity rather than saving at once.
		detail.findViewById(R.id.detail_progress_imageview).performClick();
		Intent toSave = shadowOf(detail).getNextStartedActivity();
		SavePhotoActivity save = Robolectric.buildActivity(SavePhotoActivity.class, toSave).setup().get();

		View button = save.findViewById(R.id.btn_save);
		// A down event and then an up event, both at the origin and at time zero, press the button
		// through dispatchTouchEvent.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The save completes asynchronously; the first toast to appear is taken as its result.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals(save.getString(R.string.image_saving_ok), ShadowToast.getTextOfLatestToast());
		// The file is written to a HUGG folder in external storage, and exactly one is expected
		// there.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "HUGG").listFiles();
		assertEquals(1, saved.length);
		// A JPEG file starts with the SOI marker FF D8.
		byte[] written = Files.readAllBytes(saved[0].toPath());
		assertEquals((byte) 0xFF, written[0]);
		assertEquals((byte) 0xD8, written[1]);
	}
}
