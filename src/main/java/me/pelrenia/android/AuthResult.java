/*
 * Outcomes of AuthCodeVerifyTask; null there means general failure.
 */
package me.pelrenia.android;

enum AuthResult {
    OK, WRONG_CODE, REINPUT, WRONG_PHONE_OR_BIRTHDAY
}
