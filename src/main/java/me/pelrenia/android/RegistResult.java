/*
 * Outcomes a registration attempt can report, including wrong password and invalid phone number.
 */
package me.pelrenia.android;

enum RegistResult {
	OK, NG, LOGIN,
	WRONG_PASSWORD,
	INVALID_PHONE_NUMBER
}
