/*
 * Takes a picture through CameraActivity under Robolectric and checks the handoff to the photo
 * editor. The test turns the flash on, presses the shutter, and completes the auto-focus that the
 * shadow camera recorded. It then feeds a real JPEG into the activity's picture callback. Last, it
 * checks that the started intent carries a square image and that the camera screen finishes.
 */
package me.pelrenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import me.pelrenia.android.cam.CameraEditPhotoActivity;

/**
 * Native graphics mode makes Bitmap compress and decode work on real pixels, so the editor image's
 * width and height can be checked.
 */
@RunWith(HuggTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

	/** Shutter: focus, flash as chosen, then the picture goes to the editor as a square JPEG. */
	@Test
	public void pictureTakenGoesToTheEditorSquare() {
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
		activity.findViewById(R.id.btn_flash_on).performClick();
		activity.findViewById(R.id.btn_camera_shutter).performClick();
		ShadowCamera camera = shadowOf(activity.camera);
		assertTrue(camera.hasRequestedAutoFocus());
		// Reports a successful focus on the activity's own camera; the flash mode is read only
		// after this callback has run.
		camera.invokeAutoFocusCallback(true, activity.camera);
		assertEquals(Camera.Parameters.FLASH_MODE_ON, activity.camera.getParameters().getFlashMode());

		// Robolectric's camera hands over an empty picture; a device's JPEG arrives like this.
		Bitmap shot = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
		// Any opaque colour works here; the test checks only the decoded size.
		shot.eraseColor(0xff336699);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		shot.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// The callback is called directly with the encoded bytes, as the device camera would call
		// it after the shutter.
		activity.pictureCallback.onPictureTaken(jpeg.toByteArray(), activity.camera);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CameraEditPhotoActivity.class.getName(), next.getComponent().getClassName());
		// The editor receives the image as JPEG bytes under the "byteArray" extra.
		byte[] bytes = next.getByteArrayExtra("byteArray");
		Bitmap square = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		// A 1280x960 shot is expected to come out 960x960, the length of its shorter side.
		assertEquals(960, square.getWidth());
		assertEquals(960, square.getHeight());
		assertTrue(activity.isFinishing());
	}
}
