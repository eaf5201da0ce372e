/*
 * Drives the board's photo path under native graphics. The "+" menu opens the crop screen, a
 * camera or gallery result fills it, the edit screen applies a filter and sends, and the test
 * downloads what the backend kept. jpeg builds gradient pictures, and openCrop builds the crop
 * screen from the intent the board started. sendFiltered carries a crop through the edit screen
 * and compares the stored files with the preview. Before each test, setUp mounts external storage,
 * starts ImageLoader and reports a camera feature.
 */
package me.pelrenia.android.cam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.brivelor.cloud.storage.KiiFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import me.pelrenia.android.AppDriver;
import me.pelrenia.android.Backend;
import me.pelrenia.android.BoardActivity;
import me.pelrenia.android.CoupleFixture;
import me.pelrenia.android.FavoriteJobTest;
import me.pelrenia.android.HuggTestRunner;
import me.pelrenia.android.R;
import me.pelrenia.android.ShareJobTest;
import me.pelrenia.android.image.ImageLoader;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.ThumbnailSize;
import me.pelrenia.android.view.FilterView;

@RunWith(HuggTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoJobTest {
	private Application app;
	private CoupleFixture couple;

	/**
	 * Red rises with x and green with y, and blue stays 0x80, so the colour changes across the
	 * picture. For a 640-wide picture, x = 320 gives red 320 * 255 / 640 = 127. Quality 95 keeps
	 * the decoded colours near these values.
	 */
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

	/**
	 * Creates missing parent folders first, since the target folder may not exist yet.
	 */
	private static void write(File f, byte[] data) throws IOException {
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(data);
		out.close();
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ImageLoader.init(app);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
	}

	/** Board "+" camera: the picture the camera app writes is shown on the crop screen and sent cropped and filtered. */
	@Test
	public void cameraPictureIsSentCroppedAndFiltered() throws Exception {
		CameraCropPhotoActivity crop = openCrop(R.id.btn_menu_camera);
		// The crop screen starts the camera itself. Its EXTRA_OUTPUT uri is where a camera app
		// would write, so the test writes a picture there before returning RESULT_OK.
		ShadowActivity.IntentForResult capture = shadowOf(crop).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		write(new File(output.getPath()), jpeg(640, 480));

		shadowOf(crop).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

		assertEquals(output.getPath(), crop.imagePath);
		assertNotNull(crop.bitmap);
		assertEquals(crop.bitmap, ((BitmapDrawable) crop.croppedImage.getDrawable()).getBitmap());
		sendFiltered(crop);
	}

	/**
	 * Board "+" gallery: the picked picture is shown on the crop screen and sent cropped and filtered;
	 * the picture in the gallery stays as it was.
	 */
	@Test
	public void galleryPictureIsSentCroppedAndFiltered() throws Exception {
		File picture = new File(app.getCacheDir(), "picked.jpg");
		byte[] picked = jpeg(480, 640);
		write(picture, picked);
		FavoriteJobTest.GalleryProvider.photo = picture;
		// FavoriteJobTest's provider serves the picture file under the test.gallery authority, so
		// the content uri returned below resolves to it.
		Robolectric.setupContentProvider(FavoriteJobTest.GalleryProvider.class, "test.gallery");

		CameraCropPhotoActivity crop = openCrop(R.id.btn_menu_more_images);
		ShadowActivity.IntentForResult pick = shadowOf(crop).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

		shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://test.gallery/images/1")));

		// The content uri is resolved back to the file's own path.
		assertEquals(picture.getPath(), crop.imagePath);
		assertNotNull(crop.bitmap);
		sendFiltered(crop);
		// The original bytes are compared after sending, showing that the crop and filter worked
		// on a copy.
		assertArrayEquals(picked, Files.readAllBytes(picture.toPath()));
	}

	/** A couple's board, whose "+" menu button opens the crop screen. */
	private CameraCropPhotoActivity openCrop(int menuButton) throws Exception {
		couple = CoupleFixture.create(app);
		Activity board = new AppDriver().start(new Intent(app, BoardActivity.class)).current();
		board.findViewById(R.id.btn_footer_plus).performClick();
		board.findViewById(menuButton).performClick();
		// The board only records the started intent, so the crop screen is built from it here.
		// windowFocusChanged(true) delivers the focus callback a shown window would get.
		return Robolectric.buildActivity(CameraCropPhotoActivity.class, shadowOf(board).getNextStartedActivity()).setup()
				.windowFocusChanged(true).get();
	}

	/**
	 * The crop goes on to the edit screen, which sends it with the Nashville filter: the backend keeps
	 * the photo and both its thumbnails at the crop's size, with the pixels of the edit screen's preview.
	 */
	private void sendFiltered(CameraCropPhotoActivity crop) throws Exception {
		// Runs work the crop screen posted to the main looper before its OK button is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		crop.findViewById(R.id.btn_camera_ok).performClick();
		CameraEditPhotoActivity edit = Robolectric.buildActivity(CameraEditPhotoActivity.class,
				shadowOf(crop).getNextStartedActivity()).create().start().postCreate(null).resume().get();
		FilterView nashville = (FilterView) edit.findViewById(R.id.img_filter_image5);
		((View) ReflectionHelpers.getField(nashville, "filterImage")).performClick();
		// The crop's side length is the size expected for the photo and for both thumbnails.
		int side = crop.cropSize;
		// Not made visible (see filterChangesThePixels): the photo view gets the crop's size here.
		edit.photoView.layout(0, 0, side, side);
		// The centre pixel of the filtered preview is the reference for every stored file.
		int shown = ((BitmapDrawable) edit.photoView.getDrawable()).getBitmap().getPixel(side / 2, side / 2);
		edit.findViewById(R.id.btn_camera_ok).performClick();

		// Polls until ShareJobTest finds a kept photo for the couple, since the send completes
		// later than the click.
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return ShareJobTest.keptPhoto(couple) != null;
			}
		});
		DataMessage kept = ShareJobTest.keptPhoto(couple);
		File stored = new File(app.getCacheDir(), "stored.jpg");
		// The photo, the medium thumbnail and the small thumbnail are downloaded in turn into the
		// same cache file, each overwriting the last.
		for (Object uri : new Object[] { kept.getImageUrl(), kept.getProperties().get(ThumbnailSize.HUGGDataImageThumbnailTypeMidium),
				kept.getProperties().get(ThumbnailSize.HUGGDataImageThumbnailTypeSmall) }) {
			KiiFile.createByUri(Uri.parse((String) uri)).downloadFileBody(stored.getPath());
			Bitmap image = BitmapFactory.decodeFile(stored.getPath());
			assertEquals(side + "x" + side, image.getWidth() + "x" + image.getHeight());
			int pixel = image.getPixel(side / 2, side / 2);
			// Shifts 0, 8 and 16 pick blue, green and red, and alpha is not compared. Each channel
			// may differ by 8 for JPEG loss: a preview green of 120 accepts 112 to 128.
			for (int shift = 0; shift < 24; shift += 8) {
				assertEquals(shown >> shift & 0xff, pixel >> shift & 0xff, 8);
			}
		}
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
		// Kept from the start to prove that the filter leaves it untouched.
		Bitmap original = edit.originalBitmap;
		// The centre of the 320x320 picture. Its value before filtering is the one that both the
		// shown and the original bitmaps are checked against.
		int before = original.getPixel(160, 160);

		FilterView nashville = (FilterView) edit.findViewById(R.id.img_filter_image5);
		((View) ReflectionHelpers.getField(nashville, "filterImage")).performClick();

		Bitmap shown = ((BitmapDrawable) edit.photoView.getDrawable()).getBitmap();
		assertEquals(edit.filterBitmap3, shown);
		assertNotEquals(before, shown.getPixel(160, 160));
		assertEquals(before, original.getPixel(160, 160));
	}
}
