/*
 * Lists the three flash settings that the camera screen chooses from: on, off and automatic.
 */
package me.pelrenia.android;

enum FlashMode {
	flashModeOn, flashModeOff, flashModeAuto
}
