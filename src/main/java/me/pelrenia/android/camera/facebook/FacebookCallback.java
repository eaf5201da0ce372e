/*
 * Results of authorization and of feed posts, delivered to one listener.
 */
package me.pelrenia.android.camera.facebook;

import android.os.Bundle;

/**
 * 認証やダイアログの結果を受け取るコールバック。
 */
public interface FacebookCallback {
	/** 成功。values にはアクセストークンや投稿IDなどが入る。 */
	public void onSuccess(Bundle values);

	/** サーバーが返したエラー。 */
	public void onError(FacebookError e);

	/** 通信やダイアログなど、クライアント側のエラー。 */
	public void onError(FacebookRequestError e);

	/**
	 * AuthCallbacks reports both cancel and dismiss as Action Canceled.
	 */
	public void onCancel();

	public void onDismiss();
}
