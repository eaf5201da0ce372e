/*
 * Two-value horizontal alignment choice, RIGHT or LEFT, for view placement.
 */
package me.pelrenia.android.view;

public enum Alignment {
    RIGHT,
    LEFT;
}
