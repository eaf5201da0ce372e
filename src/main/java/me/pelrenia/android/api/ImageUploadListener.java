/*
 * Result of an image upload: the stored file's URI string, or an error.
 */
package me.pelrenia.android.api;

public interface ImageUploadListener
{
	void onError();

	void onUploaded(String url);
}
