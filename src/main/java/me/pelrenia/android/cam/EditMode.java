/*
 * The two modes of the photo edit screen; CameraEditPhotoActivity starts in FILTER.
 */
package me.pelrenia.android.cam;

enum EditMode { FILTER, MESSAGE }
