/*
 * Reads the SIM operator name and its MCC+MNC code through TelephonyManager and returns them as a
 * two-element array, or null when the telephony service is unavailable.
 */
package jp.syvomex.androidsdk;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIMのキャリア情報を取得します。
 */
public class CarrierInfoProvider {

	/**
	 * キャリア情報を取得します。
	 * @param context Context
	 * @return [0] キャリア名、[1] キャリアコード(MCC+MNC)。電話機能がない場合はnull
	 */
	public String[] getCarrierInfo(Context context) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephony == null) {
			return null;
		}
		return new String[] { telephony.getSimOperatorName(), telephony.getSimOperator() };
	}
}
