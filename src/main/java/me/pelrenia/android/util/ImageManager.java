package me.pelrenia.android.util;

import me.pelrenia.android.image.ImageLoader;

/**
 * Frees the decoded images the image loader keeps in memory. The files on disk stay, since photos
 * waiting for upload are kept there too.
 */
public class ImageManager {

	public static void clear() {
		ImageLoader.getMemoryCache().clear();
	}
}
