/*
 * Result of CoupleMapper.startStatusUpdate: the saved couple as a Report, or an error.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.Report;

public interface PartnerStatusListener
{
	void onError();

	void onLoaded(Report reportResult);
}
