/*
 * A final class with no fields or methods at all.
 */
package me.pelrenia.android;

public final class EmptyHolder {
}
