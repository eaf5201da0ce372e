/*
 * Marks which of the four startup layouts StartUpActivity is showing, in order.
 */
package me.pelrenia.android;

enum StartUpStep {
	StartUp01,

	StartUp02,

	StartUp03,

	StartUp04
}
