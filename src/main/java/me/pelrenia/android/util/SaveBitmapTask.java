/*
 * Writes a bitmap on a background thread as a full-quality JPEG into a HUGG folder on external
 * storage, registers it with the media store and asks the scanner to index it. The result goes
 * back to the owning ImageSaver, which shows a toast and toggles its progress dialog.
 */
package me.pelrenia.android.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

class SaveBitmapTask extends AsyncTask<Void, Boolean, Boolean> {

	private Bitmap bitmap;
	private Context context;
	
	final ImageSaver saver;

	public SaveBitmapTask(ImageSaver imageSaver, Bitmap image, Context applicationContext) {
		this.saver = imageSaver;
		this.bitmap = image;
		this.context = applicationContext;
	}

	protected Boolean saveToGallery(Void[] resVoids) {
		Boolean result = true;
		try {
			String dirPath = Environment.getExternalStorageDirectory().toString() + "/HUGG";

			File newdir = new File(dirPath);
			newdir.mkdirs();
			// The name uses whole seconds, e.g. 12345678 ms gives hugg_img12345.jpg, so two saves
			// in the same second share one file.
			String name = "hugg_img" + Calendar.getInstance().getTimeInMillis() / 1000L + ".jpg";

			File file = new File(newdir, name);
			FileOutputStream fos = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

				fos.flush();
			} finally {
				fos.close();
			}

			MediaStore.Images.Media.insertImage(context.getContentResolver(),
					file.getAbsolutePath(), file.getName(), file.getName());

			context.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
							+ Environment.getExternalStorageDirectory()
							+ "/HUGG/" + name)));
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, such as failing to open the file, makes the result false.
			result = false;
		}
		return result;
	}

	protected void handleResult(Boolean result) {
		super.onPostExecute(result);
		if (result == false) {
			saver.showSaveFailed();
		} else {
			saver.showSaveSucceeded();
			// The bitmap is recycled only after a successful save, so the caller must not draw it
			// afterwards.
			bitmap.recycle();
		}
		saver.toggleProgress();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return saveToGallery(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleResult(result);
	}

}
