/*
 * Empty subclass of KiiFieldUtils that adds no members of its own.
 */
package me.pelrenia.android.api;

public class ReviewBase extends KiiFieldUtils {
}
