/*
 * Outcome of CoupleMakeTask; the task itself sets only OK and returns null otherwise.
 */
package me.pelrenia.android;

enum CoupleResult {
	OK,
	NG
}
