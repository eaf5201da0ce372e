package me.pelrenia.android;

/**
 * Login outcomes, with wrong password and invalid phone number apart from NG.
 */
enum LoginResult2 {
	OK, NG, LOGIN,
	WRONG_PASSWORD,
	INVALID_PHONE_NUMBER
}
