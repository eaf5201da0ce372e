/*
 * Result of CoupleMapper.startFuruPataUpdate: the updated Report, or an error.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.Report;

public interface FuruPataListener
{
	void onError();

	void onUpdated(Report reportResult);
}
