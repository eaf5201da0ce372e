/*
 * Two-value image size choice, LARGE or SMALL, for views.
 */
package me.pelrenia.android.view;

public enum ImageSize {
    LARGE,
    SMALL;
}
