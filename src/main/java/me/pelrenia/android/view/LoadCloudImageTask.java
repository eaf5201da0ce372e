/*
 * Downloads an image body from a cloud storage file found by URI on a background thread, saves it
 * in the LazyList folder on external storage, and shows the decoded bitmap in a ProgressImageView.
 * doInBackground passes its arguments to downloadCloudImage, and onPostExecute hands the result to
 * showBitmap on the UI thread.
 */
package me.pelrenia.android.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.brivelor.cloud.storage.KiiFile;
import com.brivelor.cloud.storage.exception.CloudExecutionException;

import java.io.IOException;

import me.pelrenia.android.api.UrlFileNamer;

class LoadCloudImageTask extends AsyncTask {
	final ProgressImageView imageView;
	
	LoadCloudImageTask(ProgressImageView imageView) {
		super();
		this.imageView = imageView;
	}
	
	/**
	 * Only url[0] is used. The file is refreshed before its body is downloaded to outputPath and
	 * decoded from disk. Each caught failure prints a stack trace and returns null.
	 */
	protected Bitmap downloadCloudImage(String... url) {
		if (url.equals("")) {
			return null;
		}
		
		Uri imageUri = Uri.parse(url[0]);
		String outputPath = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/LazyList/" + UrlFileNamer.fileNameFor(url[0])).replace(".urlimage", "");
		
		try {
			KiiFile file = KiiFile.createByUri(imageUri);
			file.refresh();
			
			file.downloadFileBody(outputPath);
			
			return BitmapFactory.decodeFile(outputPath);
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CloudExecutionException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * A null result goes straight to setImageBitmap, and the visibility of both views is left
	 * unchanged.
	 */
	protected void showBitmap(final Bitmap b) {
		this.imageView.image.setImageBitmap(b);
		super.onPostExecute(b);
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return downloadCloudImage((String[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap)result);
	}
}
