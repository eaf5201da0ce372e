/*
 * Background fallback that fetches an image file through the cloud-storage library when the direct
 * HTTP fetch fails. doInBackground resolves the url into a storage file, refreshes it and starts
 * the body download into the target path, handing a DownloadCallback that does the decoding and
 * display. onPostExecute only hides the progress bar when the task reports failure.
 */
package me.pelrenia.android.image;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brivelor.cloud.storage.KiiFile;
import com.brivelor.cloud.storage.exception.CloudExecutionException;

import java.io.File;
import java.io.IOException;

class DownloadTask
		extends AsyncTask<Void, Object, Boolean> {
	final ImageLoader loader;
	private final File target;
	private final String url;
	private final ProgressBar progressBar;
	private final int size;
	private final ImageView view;
	private final boolean circle;

	DownloadTask(ImageLoader loader, File target, String url, ProgressBar progressBar, int size, ImageView view, boolean circle)
	{	
		this.loader = loader;
		this.target = target;
		this.url = url;
		this.progressBar = progressBar;
		this.size = size;
		this.view = view;
		this.circle = circle;
	}

	/**
	 * Returns null for an empty url, false when resolving, refreshing or starting the download
	 * throws one of the caught errors, and true once the download has been started.
	 */
	protected Boolean doInBackground(Void[] params)
	{
		String path = this.target.getPath();

		if (this.url.equals("")) {
			// Null rather than false, and finish treats both the same way, so the bar is hidden in
			// either case.
			return null;
		}
		Uri uri = Uri.parse(this.url);
		try {
			KiiFile r = KiiFile.createByUri(uri);
			r.refresh();
			r.downloadFileBody(new DownloadCallback(this, this.target, this.size, this.view, this.circle, this.url), path);
		}
		catch (IllegalArgumentException e) {
			return Boolean.valueOf(false);
		}
		catch (CloudExecutionException e) {
			return Boolean.valueOf(false);
		}
		catch (IOException e) {
			return Boolean.valueOf(false);
		}
		catch (OutOfMemoryError e) {
			return Boolean.valueOf(false);
		}

		return Boolean.valueOf(true);
	}

	protected void onPostExecute(Boolean result)
	{
		finish(result);
	}

	protected void finish(Boolean result) {
		// The bar is hidden only on failure; on success it is left to the callback.
		if ((result == null || !result.booleanValue()) && (this.progressBar != null))
			this.progressBar.setVisibility(View.GONE);
	}
}
