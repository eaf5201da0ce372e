package me.pelrenia.android.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.pelrenia.android.api.UrlFileNamer;

/**
 * Files of the app's image cache, one per key (a URL, a local path or a name). A bitmap saved
 * under a key is what getFile returns for that key, so the image loader finds it and the upload
 * sends it.
 */
public class CameraHelper extends UrlFileNamer {

	public CameraHelper(Context context) {
		super(context);
	}

	public File getFile(String key) {
		return fileFor(key);
	}

	public void clear() {
		clearCache();
	}

	/**
	 * Writes the bitmap as a JPEG to the file of key. A write error is only logged.
	 */
	public void saveBitmap(Bitmap bitmap, String key) {
		OutputStream os = null;
		try {
			os = new FileOutputStream(getFile(key));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(os);
		}
	}

	/**
	 * Copies the image file at path into the cache as it is, and returns the copy, or null when
	 * the file can't be read.
	 */
	public File createOriginalImageFile(String path) {
		File result = getFile(path);
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new FileInputStream(path);
			os = new FileOutputStream(result);
			copyStream(is, os);
		} catch (IOException e) {
			e.printStackTrace();
			result = null;
		} finally {
			closeQuietly(is);
			closeQuietly(os);
		}
		return result;
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
