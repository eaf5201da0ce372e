/*
 * Shows a bitmap that finished loading in the background, and it is run through the loader's
 * handler. Before touching the view it checks that the view still wants the same url. That check
 * matters because the view may have been rebound while the post waited in the queue.
 */
package me.pelrenia.android.image;

import android.graphics.Bitmap;
import android.view.View;

class BitmapPoster implements Runnable {
	final ImageLoader loader;
    Bitmap bitmap;
    ImageRequest request;

    public BitmapPoster(ImageLoader loader, final Bitmap b, final ImageRequest ir)
    {
    	this.loader = loader;
      this.bitmap = b;
      this.request = ir;
    }

    public void run()
    {
      // A stale request is dropped silently, which leaves the newer request's image and progress
      // bar as they are.
      if (!this.loader.isStale(this.request))
      {
        if (this.bitmap != null) {
	        this.request.view.setImageBitmap(this.bitmap);
	        this.request.view.setVisibility(View.VISIBLE);
	        this.request.view.bringToFront();
	        // This is the loader's shared progress bar, last set by display, not the one carried
	        // in the request.
	        if (this.loader.progressBar != null) this.loader.progressBar.setVisibility(View.GONE); 
	      }
      }
    }
}
