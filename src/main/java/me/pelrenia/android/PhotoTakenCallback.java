/*
 * Turns the bytes of a taken picture into a square, rotated image and opens the photo editor with
 * it. The decoded picture is scaled to the camera's picture size and a centred height-by-height
 * square is cut from it. The square is rotated, and also flipped for the front camera. It is then
 * encoded as JPEG under the byteArray extra before the camera screen closes.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

import me.pelrenia.android.cam.CameraEditPhotoActivity;
import me.pelrenia.android.util.Logger;

class PhotoTakenCallback implements Camera.PictureCallback {
	final CameraActivity activity;

	PhotoTakenCallback(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		Camera.Size previewsize = camera.getParameters().getPictureSize();
		int width = previewsize.width;
		int height = previewsize.height;
		Bitmap bmp = null;

		try {
			Bitmap rawPicture = BitmapFactory.decodeByteArray(data, 0, data.length);
			bmp = Bitmap.createScaledBitmap(rawPicture, width, height, true);

			Matrix matrix = new Matrix();
			if (activity.frontCamera) {
				// For the front camera the image is flipped vertically and turned -90 degrees; for
				// the back camera it is turned 90 degrees.
				matrix.preScale(1.0f, -1.0f);
				matrix.postRotate(-90f);
			}
			else {
				matrix.postRotate(90f);
			}

			// Rotate the bitmap
			bmp = Bitmap.createBitmap(bmp, width / 2 - height / 2, 0, height, height, matrix, true);
			ByteArrayOutputStream outstr = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, outstr);

			// Clean up
			bmp.recycle();

			Intent intent = new Intent(activity, CameraEditPhotoActivity.class);
			byte[] byteArray = outstr.toByteArray();
			intent.putExtra("byteArray", byteArray);

			activity.startActivity(intent);
			activity.finish();
		} catch (Exception e) {
			// Any failure is logged and shown to the user. The camera screen stays open with the preview restarted and no editor starts.
			Logger.logWarning(this.getClass().toString(), e.getMessage());
			Toast.makeText(activity, "Could not process the photo. Please try again.", Toast.LENGTH_SHORT).show();
			try {
				camera.startPreview();
			} catch (RuntimeException previewError) {
				Logger.logWarning(this.getClass().toString(), previewError.getMessage());
			}
		}
	}
}
