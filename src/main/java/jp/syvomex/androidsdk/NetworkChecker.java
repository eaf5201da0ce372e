/*
 * Reports whether the device has an active, connected network using ConnectivityManager. A missing
 * service and having no active network both give false.
 */
package jp.syvomex.androidsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * ネットワークの接続状態を確認します。
 */
public class NetworkChecker {

	/**
	 * ネットワークに接続されているか確認します。
	 * @param context Context
	 * @return 接続されている場合true
	 */
	public boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
