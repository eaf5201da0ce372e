/*
 * Possible outcomes of the invitation check; showResult picks the next screen from them.
 */
package me.pelrenia.android;

enum InvitationStatus {
	NONE, GOT, SENT, GOT_SENT, COUPLE, REINVITE
}
