package me.pelrenia.android.camera.facebook;

/**
 * クライアント側で起きたFacebook処理のエラー（通信やダイアログの失敗など）。
 * サーバーが返したエラーは FacebookError で表す。
 */
public class FacebookError2 extends Throwable {

	private static final long serialVersionUID = 1L;

	public FacebookError2(String message) {
		super(message);
	}
}
