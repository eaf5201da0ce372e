package me.pelrenia.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Utility class to create and store image thumbnails in a locally cached directory
 */
public class ThumbnailCache {

	/**
	 * Kept without a trailing slash; getDirectory adds one.
	 */
	private String directory;


	public ThumbnailCache(Context appContext) {
		directory = DeviceInfo.getStorageDirectory(appContext);
		directory += "/thumbnails";
		// The folder must exist before any thumbnail file is created in it.
		BitmapCache.ensureDirectory(directory);
	}
	
	private File writeThumbnail(Bitmap thumbnail) { 
		File result = null;
		try {
			// Every call gets a fresh temp name, so thumbnailing the same image twice leaves two
			// files.
			File tempFile = BitmapCache.createTempFile(directory, "thumb", ".jpg");
			FileOutputStream fo = new FileOutputStream(tempFile);
			thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, fo);
			// result is set only after close succeeds, so a null return means the write failed.
			try {
				fo.close();
				result = tempFile;
			} catch (Exception e) {
				e.printStackTrace();
				fo.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Loads a cached thumbnail by its file name
	 * @param r
	 * @param from
	 * @return
	 */
	public Bitmap loadThumbnail(Resources r, String from) {
		BitmapCache.hasFile(directory + "/" + from);
		// from is a name relative to the cache folder; decodeFile returns null when the file is
		// missing or unreadable.
		return BitmapFactory.decodeFile(directory + "/" + from);
	}
	
	/**
	 * Writes a downsampled thumbnail of the image file to the cache and
	 * returns the written file, or null if it could not be written
	 * @param fileName
	 */
	public File createThumbnail(String fileName, int targetWidth, int targetHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// First pass reads only the dimensions, allocating no pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileName, opts);
		int[] dimensions = new int[] {opts.outWidth, opts.outHeight};
		// Integer division with the smaller factor so neither side drops below target, e.g.
		// 1000x800 to 200x200 gives min(5, 4) = 4; values below 1 decode at full size.
		int scaleRatio = Math.min(
				dimensions[0] / targetWidth,
				dimensions[1] / targetHeight
				);
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = scaleRatio;
		opts.inScaled = false;
		// RGB_565 uses half the memory of ARGB_8888 and drops transparency.
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap thumb = BitmapFactory.decodeFile(fileName, opts);
		if (thumb == null) {
			return null;
		}
		//write file out
		File writtenThumb = writeThumbnail(thumb);
		thumb.recycle();
		return writtenThumb;
	}
	

	public String getDirectory() {
		return directory + "/";
	}

}
