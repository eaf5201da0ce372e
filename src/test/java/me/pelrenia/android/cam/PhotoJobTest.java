package me.pelrenia.android.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import me.pelrenia.android.FavoriteJobTest;
import me.pelrenia.android.HuggTestRunner;
import me.pelrenia.android.R;
import me.pelrenia.android.image.ImageLoader;
import me.pelrenia.android.view.FilterView;

@RunWith(HuggTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoJobTest {
	private Application app;

	private static byte[] jpeg(int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				b.setPixel(x, y, 0xff000000 | ((x * 255 / w) << 16) | ((y * 255 / h) << 8) | 0x80);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 95, out);
		return out.toByteArray();
	}

	private static void write(File f, byte[] data) throws IOException {
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(data);
		out.close();
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ImageLoader.init(app);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
	}

	/** Board "+" camera: the picture the camera app writes is shown on the crop screen. */
	@Test
	public void cameraPictureReachesTheCropScreen() throws Exception {
		Intent start = new Intent(app, CameraCropPhotoActivity.class).putExtra("type", "camera");
		CameraCropPhotoActivity crop = Robolectric.buildActivity(CameraCropPhotoActivity.class, start).setup().get();
		ShadowActivity.IntentForResult capture = shadowOf(crop).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		write(new File(output.getPath()), jpeg(640, 480));

		shadowOf(crop).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

		assertEquals(output.getPath(), crop.imagePath);
		assertNotNull(crop.bitmap);
		assertEquals(crop.bitmap, ((BitmapDrawable) crop.croppedImage.getDrawable()).getBitmap());
	}

	/** Board "+" gallery: the picked picture is shown on the crop screen. */
	@Test
	public void galleryPictureReachesTheCropScreen() throws Exception {
		File picture = new File(app.getCacheDir(), "picked.jpg");
		write(picture, jpeg(480, 640));
		FavoriteJobTest.GalleryProvider.photo = picture;
		Robolectric.setupContentProvider(FavoriteJobTest.GalleryProvider.class, "test.gallery");

		Intent start = new Intent(app, CameraCropPhotoActivity.class).putExtra("type", "gallery");
		CameraCropPhotoActivity crop = Robolectric.buildActivity(CameraCropPhotoActivity.class, start).setup().get();
		ShadowActivity.IntentForResult pick = shadowOf(crop).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

		shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://test.gallery/images/1")));

		assertEquals(picture.getPath(), crop.imagePath);
		assertNotNull(crop.bitmap);
	}

	/** A filter on the edit screen shows changed pixels and keeps the original. */
	@Test
	public void filterChangesThePixels() {
		Intent start = new Intent(app, CameraEditPhotoActivity.class).putExtra("byteArray", jpeg(320, 320))
				.putExtra("fromCamera", true);
		// Not made visible: the screen's keyboard listener lays the window out again on every layout pass,
		// which Robolectric's synchronous traversal never leaves.
		CameraEditPhotoActivity edit = Robolectric.buildActivity(CameraEditPhotoActivity.class, start).create().start()
				.postCreate(null).resume().get();
		Bitmap original = edit.originalBitmap;
		int before = original.getPixel(160, 160);

		FilterView nashville = (FilterView) edit.findViewById(R.id.img_filter_image5);
		((View) ReflectionHelpers.getField(nashville, "filterImage")).performClick();

		Bitmap shown = ((BitmapDrawable) edit.photoView.getDrawable()).getBitmap();
		assertEquals(edit.filterBitmap3, shown);
		assertNotEquals(before, shown.getPixel(160, 160));
		assertEquals(before, original.getPixel(160, 160));
	}
}
