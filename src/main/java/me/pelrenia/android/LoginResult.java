/*
 * Result values for a login attempt: success or a rejected phone number.
 */
package me.pelrenia.android;

enum LoginResult {
	OK, INVALID_PHONE_NUMBER
}
