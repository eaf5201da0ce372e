/*
 * Completion callback for the cloud-storage download fallback. Once the file body has been written
 * to the target file, it decodes that file at the requested size, optionally crops it to a circle,
 * shows it in the view and stores it in the shared memory cache under the url. Every outcome is
 * passed on to the superclass callback.
 */
package me.pelrenia.android.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import com.brivelor.cloud.storage.callback.KiiFileCallback;

class DownloadCallback extends KiiFileCallback {
	private final File target;
	private final int size;
	private final ImageView view;
	private final boolean circle;
	private final String url;

	DownloadCallback(DownloadTask task, File target, int size, ImageView view, boolean circle, String url)
	{
		this.task = task;
		this.target = target;
		this.size = size;
		this.view = view;
		this.circle = circle;
		this.url = url;
	}
	final DownloadTask task;
	public void onDownloaded(int inNumBytes, Exception io) {
		// A non-null exception means the download failed, so nothing is decoded and only the
		// superclass sees the error.
		if (io == null) {
			Bitmap decoded = this.task.loader.decodeFile(this.target, this.size);
			if ((decoded != null) && (this.view != null)) {
				// The circle branch skips bringToFront and leaves the progress bar untouched,
				// while the square branch does both.
				if (this.circle) {
					decoded = this.task.loader.toCircle(decoded);
					this.view.setImageBitmap(decoded);
					this.view.setVisibility(View.VISIBLE);
					// The cache keeps the circular version, so a later cache hit in display gets a
					// bitmap that is already 120x120.
					ImageLoader.memoryCache.put(this.url, decoded);
				}
				else {
					this.view.setImageBitmap(decoded);
					this.view.setVisibility(View.VISIBLE);
					this.view.bringToFront();
					if (this.task.loader.progressBar != null) {
						this.task.loader.progressBar.setVisibility(View.INVISIBLE);
					}
					ImageLoader.memoryCache.put(this.url, decoded);
				}
			}
			// This is set even when decoding returned null.
			ImageLoader.lastDecoded = decoded;
		}
		// Runs on both success and failure, after any view update.
		super.onDownloaded(inNumBytes, io);
	}
}
