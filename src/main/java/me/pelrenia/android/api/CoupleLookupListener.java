/*
 * Result of CoupleMapper.lookupCouple: a Report with a flag, or not found.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.Report;

public interface CoupleLookupListener
{
	void onFound(Report reportResult, boolean flag);

	void onNotFound();
}
