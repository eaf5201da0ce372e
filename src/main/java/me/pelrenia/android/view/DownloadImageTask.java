/*
 * Downloads an image over HTTP on a background thread, saves it in a LazyList folder on external
 * storage, then decodes the saved file and shows it in a ProgressImageView. doInBackground passes
 * its arguments to downloadBitmap, and onPostExecute hands the result to showDownloadedBitmap on
 * the UI thread. A caught I/O or argument error gives a null result, and a null result hides both
 * the image and the progress views.
 */
package me.pelrenia.android.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.pelrenia.android.api.UrlFileNamer;
import me.pelrenia.android.image.StreamUtil;

class DownloadImageTask extends AsyncTask {
	final ProgressImageView imageView;
	
	DownloadImageTask(ProgressImageView imageView) {
		super();
		this.imageView = imageView;
	}
	
	/**
	 * Only url[0] is used. The body is written to disk first and the bitmap is then decoded from
	 * that file, so the result reflects the saved copy.
	 */
	protected Bitmap downloadBitmap(String... url) {
		if (url.equals("")) {
			return null;
		}
		
		String outputPath = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/LazyList/" + UrlFileNamer.fileNameFor(url[0])).replace(".urlimage", "");
		try {
			File outputFile   = new File(outputPath);
			
			final URL       aURL                   = new URL(url[0]);
			final HttpURLConnection con            = (HttpURLConnection) aURL.openConnection();
			// Both timeouts are in milliseconds: 30 seconds to connect and 30 seconds for each
			// read. Redirects are followed.
			con.setConnectTimeout(30000);
			con.setReadTimeout(30000);
			con.setInstanceFollowRedirects(true);
			// Try-with-resources closes both streams before the finally block disconnects.
			// FileOutputStream truncates any file that already exists at outputPath.
			try (final InputStream    ins               = con.getInputStream();
			     final OutputStream  out               = new FileOutputStream(outputFile)) {
				StreamUtil.copy(ins, out);
			} finally {
				con.disconnect();
			}
			
			return BitmapFactory.decodeFile(outputPath);
			
		} catch (IOException | IllegalArgumentException e) {}
		
		// This line is reached only after a caught connection, copy or URL error, and the failure
		// is not reported anywhere else.
		return null;
	}
	
	/**
	 * A null bitmap sets both views to GONE, so neither an empty image nor a spinner stays on
	 * screen.
	 */
	protected void showDownloadedBitmap(final Bitmap b) {
		if (b != null) {
			this.imageView.image.setImageBitmap(b);
		} else {
			this.imageView.image.setVisibility(View.GONE);
			this.imageView.progress.setVisibility(View.GONE);
		}
		super.onPostExecute(b);
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return downloadBitmap((String[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showDownloadedBitmap((Bitmap)result);
	}
}
