/*
 * Six fixed outcomes that a pairing or login check can report.
 */
package me.pelrenia.android;

enum CoupleStatus {
	SINGLE, COUPLE, NOT_REGISTERD, HAS_BLOCKED_USER, NETWORK_FAILED, LOGIN_FAIL;
}
