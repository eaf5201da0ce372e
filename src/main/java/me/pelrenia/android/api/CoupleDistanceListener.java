/*
 * Result of CoupleMapper.checkDistance: a Report with a flag, or an error.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.Report;

public interface CoupleDistanceListener
{
	void onDistance(Report reportResult, boolean flag);

	void onError();
}
