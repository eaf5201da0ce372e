package me.pelrenia.android.api;

/**
 * Outcome of PushNotifier.send: onLoaded receives the uploaded image's URI as a string.
 */
public interface FavoriteLoadListener
{
	void onLoaded(String url);

	void onFailed();
}
