/*
 * Pool-thread job for one request. It skips stale requests, fetches the bitmap, caches it (already
 * circular when requested) and posts a BitmapPoster to the loader's handler. When fetchBitmap
 * hands off to the fallback it returns null, and nothing is posted here.
 */
package me.pelrenia.android.image;

import android.graphics.Bitmap;
import android.util.Log;

class LoadTask implements Runnable
{
  final ImageLoader loader;
  ImageRequest request;
  
  LoadTask(ImageLoader loader, ImageRequest ir)
  {
  	this.loader = loader;
    this.request = ir;
  }

  public void run()
  {
    try
    {
      // Checked before fetching so that a view rebound in the meantime costs no network work.
      if (!this.loader.isStale(this.request))
      {
        Bitmap bmp = this.loader.fetchBitmap(this.request.url, this.request.size, this.request.view, this.request.circle, this.request.progressBar);
        Log.d("log", "ovo je bmp koji bi se trebao prikazati " + bmp);
        if (bmp != null)
        {
          if (this.request.circle) bmp = this.loader.toCircle(bmp);
          // Cached even when the request turns stale below, so a later display of this url hits
          // memory.
          ImageLoader.memoryCache.put(this.request.url, bmp);

          if (!this.loader.isStale(this.request))
          {
            BitmapPoster bd = new BitmapPoster(loader, bmp, this.request);

            this.loader.handler.post(bd);
            ImageLoader.lastDecoded = null;
          }
        }
      }
    }
    catch (Throwable th)
    {
      th.printStackTrace();
    }
  }
}
