/*
 * Converts one camera preview frame into an image and opens the photo editor with it.
 * CameraActivity.convertYuvToRgb turns the raw frame into RGB pixels, which fill an RGB_565
 * bitmap. That bitmap is rotated 90 degrees and encoded as JPEG under the byteArray extra. Unlike
 * the picture path, this does not finish the camera screen, and failures are only logged.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import me.pelrenia.android.cam.CameraEditPhotoActivity;
import me.pelrenia.android.util.Logger;

class PreviewFrameCallback implements Camera.PreviewCallback {
	final CameraActivity activity;

	PreviewFrameCallback(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Bitmap bmp = null;

		Camera.Size previewsize = camera.getParameters().getPreviewSize();
		int width = previewsize.width;
		int height = previewsize.height;

		Logger.logDebug("test", "onPreviewFrame: " + "width/height: " + width + " " + height);

		// The array holds one int per pixel, so a 640x480 preview needs 307200 entries.
		int[] rgb = new int[width * height];
		try {
			bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

			CameraActivity.convertYuvToRgb(rgb, data, width, height);

			bmp.setPixels(rgb, 0 /*offset*/, width /*stride*/, 0, 0, width, height);

			Matrix matrix = new Matrix();
			matrix.postRotate(90f);

			// Rotate the bitmap
			bmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
			ByteArrayOutputStream outstr = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, outstr);

			// Clean up
			bmp.recycle();

			Intent intent = new Intent(activity, CameraEditPhotoActivity.class);
			byte[] byteArray = outstr.toByteArray();
			intent.putExtra("byteArray", byteArray);

			activity.startActivity(intent);

		} catch (Exception e) {
			Logger.logWarning(this.getClass().toString(), e.getMessage());
		}
	}
}
