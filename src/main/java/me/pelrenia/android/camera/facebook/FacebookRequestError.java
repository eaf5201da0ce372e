/*
 * Carries a client-side failure message; DialogThread passes it to onError rather than throwing
 * it.
 */
package me.pelrenia.android.camera.facebook;

/**
 * クライアント側で起きたFacebook処理のエラー（通信やダイアログの失敗など）。
 * サーバーが返したエラーは FacebookError で表す。
 */
public class FacebookRequestError extends Throwable {

	private static final long serialVersionUID = 1L;

	public FacebookRequestError(String message) {
		super(message);
	}
}
