/*
 * Enum with just two constants, pt1 and pt2, and no fields or methods.
 */
package me.pelrenia.android;

public enum PaneType {

   pt1,
   pt2
}
