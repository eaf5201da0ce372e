/*
 * Starts the stub server, initialises ImageLoader with a plain activity and asks a
 * ProgressImageView to load a stamp URL on the stub's illust host. The loop polls for up to 10
 * seconds, sleeping 20 ms and idling the main looper on each pass so the loader's posted result
 * reaches the ImageView. The test then expects a 120-pixel-wide bitmap with the progress view
 * hidden.
 */
package me.pelrenia.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import me.pelrenia.android.HuggTestRunner;
import me.pelrenia.android.R;
import me.pelrenia.android.image.ImageLoader;
import stubserver.StubServer;

@RunWith(HuggTestRunner.class)
public class StampImageTest {

	/** A stamp with no bundled drawable is shown from the stamp image host, as the board's stamp rows load it. */
	@Test
	public void stampImageIsLoadedFromTheStampHost() throws Exception {
		StubServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageLoader.init(activity);
		ProgressImageView view = new ProgressImageView(activity, null);
		ImageView image = (ImageView) view.findViewById(R.id.load_image);

		view.loadCachedImage("http://illust.example/illust_images/hugg_stamp_hello.png", 100);
		long end = System.currentTimeMillis() + 10000;
		// The loop also ends on timeout, so a load that never finishes shows up as a failed cast
		// below rather than an endless wait.
		while (!(image.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertNotNull(bitmap);
		assertEquals(120, bitmap.getWidth());
		assertEquals(View.GONE, view.findViewById(R.id.loading_progress).getVisibility());
	}
}
