package me.pelrenia.android.api;

import android.content.Context;

/**
 * Uploads an image from the app's image cache (the file CameraHelper keeps under imagePath) to the
 * "images" file bucket and reports the file's URI.
 */
public class PushNotifier {

	public static void send(Context context, FavoriteLoadListener listener, String imagePath) {
		new ImageUploadCallback(context).upload(new FavoriteUploadListener(listener), imagePath);
	}
}
