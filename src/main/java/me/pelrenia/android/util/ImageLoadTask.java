/*
 * Loads one URL into an ImageView off the UI thread, trying WeakBitmapStore first, then the
 * FileCache disk copy, then the network. The constructor records the view's tag and, when
 * loadCacheFirst is set, may show a memory hit at once. doInBackground runs loadBitmap, and
 * onPostExecute passes its result to showBitmap on the UI thread. A newly fetched image is written
 * to disk and to WeakBitmapStore before it is returned. showBitmap drops the result when the
 * view's tag no longer matches the recorded one.
 */
package me.pelrenia.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@SuppressWarnings("rawtypes")
public class ImageLoadTask extends AsyncTask {
	private Context context;
	private ProgressBar progressBar;
	private ImageView imageView;
	private String url;
	private boolean useDiskCache;
	private boolean loadCacheFirst;
	/**
	 * The tag text captured at construction, which showBitmap compares with the view's tag at
	 * delivery time. It is null when the view had no tag, and then the check is skipped.
	 */
	private String viewTag;

	/**
	 * Set when the constructor's WeakBitmapStore lookup supplied the image and it has already been
	 * shown. showBitmap then ignores the task result.
	 */
	private boolean loadedFromCache = false;

	public ImageLoadTask(final Context context, final ImageView imgView,
			final String _url) {
		this(context, imgView, _url, null, false);
	}

	public ImageLoadTask(final Context context, final ImageView imgView,
			final String _url, final ProgressBar progressBar,
			boolean useDiskCache) {
		this(context, imgView, _url, progressBar, useDiskCache, false);
	}

	public ImageLoadTask(final Context context, final ImageView imgView,
			final String _url, final ProgressBar progressBar,
			boolean useDiskCache, boolean loadCacheFirst) {
		this.context = context;
		this.progressBar = progressBar;
		imageView = imgView;
		url = _url;
		this.useDiskCache = useDiskCache;
		this.loadCacheFirst = loadCacheFirst;
		if (imgView.getTag() != null) {
			this.viewTag = imgView.getTag().toString();
		}

		// A hit here touches the view from the constructor, so the task must be created on the UI
		// thread. If the task then runs, loadBitmap skips the memory lookup, and showBitmap
		// ignores whatever it returns.
		if (loadCacheFirst) {
			// try loading cache image first.
			try {
				final Bitmap bitmap = WeakBitmapStore.get(url);
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
					loadedFromCache = true;
					showImage();
				}
			} catch (Exception ex) {

			}
		}
	}

	private void showImage() {
		imageView.setVisibility(View.VISIBLE);
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings({ "deprecation" })
	public static Drawable loadDrawable(String fileUrl) {
		Drawable image = null;
		InputStream in = null;
		try {
			in = (InputStream) fetchContent(fileUrl);
			image = Drawable.createFromStream(in, "src");
		} catch (OutOfMemoryError ex) {
			// do nothing.
		} catch (MalformedURLException e) {
			e.printStackTrace();
			image = null;
		} catch (IOException e) {
			e.printStackTrace();
			image = null;
		}

		return image;
	}

	private static Object fetchContent(String url) throws IOException {
		URL fileUrl = new URL(url);
		return fileUrl.getContent();
	}

	protected Bitmap downloadBitmap(String fileUrl, int maxPixelSize) {
		Bitmap scaledBitmap = null;

		URL myFileUrl = null;
		try {
			myFileUrl = new URL(fileUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		try {
			// Opens the URL twice. The first stream is read only for its size, because
			// inJustDecodeBounds makes decodeStream return null and fill in outWidth and
			// outHeight. The second stream is decoded at the chosen sample size.
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream inp = conn.getInputStream();

			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			scaledBitmap = BitmapFactory.decodeStream(inp, null, opt);
			inp.close();
			conn.disconnect();

			int powerTwoScale = 1;
			if (opt.outHeight > maxPixelSize || opt.outWidth > maxPixelSize) {
				// Picks the power of two nearest the shrink ratio. For maxPixelSize 200 on a
				// 1000x800 image, log(0.2)/log(0.5) is 2.32, which rounds to 2, giving
				// inSampleSize 4 and a 250x200 result. Images within the limit keep a scale of 1.
				double powerValue = (int) Math
						.round(Math.log(maxPixelSize
								/ (double) Math.max(opt.outHeight, opt.outWidth))
								/ Math.log(0.5));
				powerTwoScale = (int) Math.pow(2, powerValue);
			}

			BitmapFactory.Options opt2 = new BitmapFactory.Options();
			opt2.inSampleSize = powerTwoScale;
			opt2.inPreferredConfig = Bitmap.Config.RGB_565;
			opt2.inScaled = false;
			opt2.inPurgeable = true;
			HttpURLConnection conn2 = (HttpURLConnection) myFileUrl
					.openConnection();
			conn2.setDoInput(true);
			conn2.connect();
			InputStream inp2 = conn2.getInputStream();
			scaledBitmap = BitmapFactory.decodeStream(inp2, null, opt2);
		} catch (IOException e) {
			e.printStackTrace();
			scaledBitmap = null;
		}

		return scaledBitmap;
	}

	protected Bitmap loadBitmap(Void... params) {
		Bitmap scaledBitmap = null;

		// The memory cache is checked here only when the constructor did not already check it. A
		// hit is returned like any other result, and showBitmap shows it on the UI thread.
		if (!loadCacheFirst) {
			try {
				scaledBitmap = WeakBitmapStore.get(url);
			} catch (Exception ex) {

			}
		}

		if (scaledBitmap == null) {
			try {
				// The third argument is FileCache's shrink flag, so when useDiskCache is true the
				// disk copy is decoded at a quarter of its size.
				scaledBitmap = FileCache.loadBitmap(context, url, useDiskCache);
				if (scaledBitmap == null) {
					Drawable drawable = loadDrawable(url);

					if (drawable == null) {
						// Once the task is cancelled, AsyncTask calls onCancelled instead of
						// onPostExecute, so showBitmap does not run for this load.
						cancel(true);
					} else {
						// A drawable that is not a BitmapDrawable throws here; the catch below
						// then ends the method with the value so far.
						scaledBitmap = ((BitmapDrawable) drawable).getBitmap();
					}

					FileCache.saveBitmap(context, scaledBitmap, url);
				}
				if (scaledBitmap != null) {
					WeakBitmapStore.put(url, scaledBitmap);
				}
			} catch (Exception ex) {
				// ignore any exception
			}
		}

		return scaledBitmap;
	}

	protected void showBitmap(Bitmap bitmap) {
		if (!loadedFromCache) {
			// ignore result when imageView is changed, also when its tag has been cleared.
			if (viewTag != null) {
				if (imageView.getTag() != null && viewTag.equals(imageView.getTag().toString())) {
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
						showImage();
					}
				}
			} else {
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
					showImage();
				}
			}
		}
	}

	protected void reportProgress(Void... progress) {
		super.onProgressUpdate(progress);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadBitmap();
	}

	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap) result);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// Values arrive as Object[] through the raw AsyncTask and are cast to Void[]; nothing in
		// this class publishes progress.
		reportProgress((Void[]) values);
	}

}
