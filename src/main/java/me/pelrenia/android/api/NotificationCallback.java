/*
 * Result of CoupleMapper.updatePushSetting: a Report, or an error.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.Report;

public interface NotificationCallback
{
	void onError();

	void onUpdated(Report reportResult);
}
