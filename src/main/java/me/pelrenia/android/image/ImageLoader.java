/*
 * Loads images into ImageViews through a memory cache, a file cache, HTTP and a cloud-storage
 * fallback. display shows a memory hit at once; on a miss it queues a LoadTask on a five-thread
 * pool. The LoadTask calls fetchBitmap, which decodes the cached file or downloads it, and as a
 * last resort starts a DownloadTask whose callback updates the view itself. viewUrls records the
 * latest url per view so that isStale can drop outdated results. The static instance is null until
 * init runs, and the memoryCache, lastDecoded and progressBar fields are shared by every request.
 */
package me.pelrenia.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	public static ImageLoader instance;
	static MemoryCache memoryCache = new MemoryCache();
	/**
	 * Weak keys let views be collected, and once a view is gone its entry disappears, which makes
	 * isStale report true for it.
	 */
	private Map<ImageView, String> viewUrls = Collections.synchronizedMap(new WeakHashMap());
	private CameraHelper diskCache;
	private ExecutorService executor;
	/**
	 * Written by download callbacks. getInstance and LoadTask reset it to null.
	 */
	static Bitmap lastDecoded = null;
	/**
	 * Bound to the looper of the thread that constructs the loader; BitmapPoster runs are posted
	 * here.
	 */
	Handler handler = new Handler();
	/**
	 * Overwritten on each display call, so concurrent requests all act on whichever bar was set
	 * last.
	 */
	ProgressBar progressBar = null;

	public ImageLoader(Context context) {
		this.diskCache = new CameraHelper(context);
		this.executor = Executors.newFixedThreadPool(5);
	}

	public static ImageLoader getInstance() {
		lastDecoded = null;
		return instance;
	}

	public static void init(Context context) {
		instance = new ImageLoader(context);
	}

	public static MemoryCache getMemoryCache() {
		return memoryCache;
	}

	private void loadInBackground(String url, ImageView iv, int width, boolean isCircle, ProgressBar progressBar) {
		ImageRequest ir = new ImageRequest(this, url, iv, width, isCircle, progressBar);
		executor.execute(new LoadTask(this, ir));
	}

	// True for any Android release newer than 2.3
	private boolean isModernDevice() {
		boolean isModernDevice;
		// Matched by prefix of the release string, so "2.3.7" gives false and "4.4" or "10" gives
		// true.
		if (Build.VERSION.RELEASE.startsWith("1.")) isModernDevice = false; else 
			if (Build.VERSION.RELEASE.startsWith("2.0")) isModernDevice = false; else
				if (Build.VERSION.RELEASE.startsWith("2.1")) isModernDevice = false; else
					if (Build.VERSION.RELEASE.startsWith("2.2")) isModernDevice = false; else
						if (Build.VERSION.RELEASE.startsWith("2.3")) isModernDevice = false; else
							isModernDevice = true;
		return isModernDevice;
	}

	/**
	 * Always yields a 120x120 ARGB_4444 bitmap. The whole source is scaled into that square,
	 * ignoring its aspect ratio, then clipped to a circle centred at 59.5 with radius 60.
	 */
	public Bitmap toCircle(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(output);

		Path path = new Path();
		path.addCircle((float)(120 - 1) / 2.0F, (float)(120 - 1) / 2.0F, Math.min(120, 120) / 2.0F, Path.Direction.CCW);

		canvas.clipPath(path);
		canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, 120, 120), null);
		return output;
	}

	/**
	 * Decodes in two passes: a bounds-only pass reads the dimensions, then a second pass decodes
	 * with a power-of-two sample size. For example, width 100 on a modern device targets 300; a
	 * 2000x1600 image halves to 1000x800, then 500x400, and stops at sample size 4 because 250
	 * would fall below 300.
	 */
	public Bitmap decodeFile(File file, int width) {
		int size = 1;
		boolean isModernDevice = isModernDevice();
		try {
			int newWidth;
			if (isModernDevice) newWidth = (int)(width * 3.0D); else {
				newWidth = (int)(width * 1.5D);
			}
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream stream = new FileInputStream(file);
			BitmapFactory.decodeStream(stream, null, o);
			stream.close();

			int heightTmp = o.outWidth;
			int widthTmp = o.outHeight;

			// Halve the sample size until either side would drop below the target
			while ((heightTmp / 2 >= newWidth) && (widthTmp / 2 >= newWidth)) {
				heightTmp /= 2;
				widthTmp /= 2;
				size *= 2;
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = size;
			// Modern devices get 8888 colour, older ones the smaller 565 format.
			if (isModernDevice()) o2.inPreferredConfig = Bitmap.Config.ARGB_8888; else {
				o2.inPreferredConfig = Bitmap.Config.RGB_565;
			}
			stream = new FileInputStream(file);
			Bitmap bmp;
			try {
				bmp = BitmapFactory.decodeStream(stream, null, o2);
			} finally {
				stream.close();
			}

			return bmp;
		} catch (OutOfMemoryError e) {
			// Running out of memory empties both the memory cache and the disk cache before null
			// is returned; a missing or unreadable file just returns null.
			clearCaches();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return null;
	}

	/**
	 * Tries the cached file first. On a decode failure it downloads the url over HTTP into that
	 * same file, with 30-second connect and read timeouts, and decodes again.
	 */
	public Bitmap fetchBitmap(String url, int width, ImageView imageView, boolean isCircle, ProgressBar progressBar) {
		File f = diskCache.getFile(url);
		Bitmap b = decodeFile(f, width);

		if (b == null) {
			try {
				URL imageUrl = new URL(url);
				HttpURLConnection conn = (HttpURLConnection)imageUrl.openConnection();
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				conn.setInstanceFollowRedirects(true);
				InputStream is = conn.getInputStream();
				try {
					OutputStream os = new FileOutputStream(f);
					boolean copied = false;
					try {
						StreamUtil.copy(is, os);
						copied = true;
					} finally {
						os.close();
						// Deleting a partly written file keeps the next call from decoding a
						// truncated cache entry.
						if (!copied) f.delete();
					}
				} finally {
					is.close();
				}
				b = decodeFile(f, width);
			}
			catch (Throwable ex) {
				if ((ex instanceof OutOfMemoryError)) {
					memoryCache.clear();
				}
				// Fall back to fetching the file through Kii Cloud
				new DownloadTask(this, f, url, progressBar, width, imageView, isCircle).execute(new Void[0]);

				// The fallback runs asynchronously, so this returns null.
				b = null;
			}
		}
		return b;
	}

	/**
	 * Must run on the handler's thread, because a memory hit updates the view directly.
	 */
	public void display(String url, ImageView iv, int width, boolean isCircle, ProgressBar progressBar)
	{
		this.progressBar = progressBar;

		// The view is bound to the url before the lookup, so any earlier request still pending for
		// this view becomes stale.
		this.viewUrls.put(iv, url);
		if (this.progressBar != null) this.progressBar.setVisibility(View.VISIBLE);
		Bitmap bm = memoryCache.get(url);

		if (bm != null) {
			// The cached bitmap is passed through toCircle again on a hit when isCircle is set.
			bm = isCircle ? toCircle(bm) : bm;
			iv.setImageBitmap(bm);
			iv.setVisibility(View.VISIBLE);
			if (progressBar != null) progressBar.setVisibility(View.GONE); 
		}
		else
		{
			loadInBackground(url, iv, width, isCircle, this.progressBar);
		}
	}

	// A request is stale once its view has been bound to a different url
	boolean isStale(ImageRequest ir)
	{
		String url = this.viewUrls.get(ir.view);

		// Null means the view was never bound or has been collected.
		return (url == null) || (!url.equals(ir.url));
	}

	public void clearCaches()
	{
		memoryCache.clear();
		this.diskCache.clear();
	}
}
