/*
 * Two view modes, list and detail, with no fields or methods.
 */
package me.pelrenia.android;

public enum ViewMode {

   list,
   detail
}
