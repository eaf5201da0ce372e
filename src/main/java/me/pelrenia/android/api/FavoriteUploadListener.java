package me.pelrenia.android.api;

/**
 * Hands an ImageUploadCallback result on to the FavoriteLoadListener given to PushNotifier.send.
 */
class FavoriteUploadListener implements ImageUploadListener {
	private final FavoriteLoadListener listener;

	FavoriteUploadListener(FavoriteLoadListener listener) {
		this.listener = listener;
	}

	@Override
	public void onUploaded(String url) {
		listener.onLoaded(url);
	}

	@Override
	public void onError() {
		listener.onFailed();
	}
}
