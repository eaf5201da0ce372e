/*
 * Empty subclass of ReviewBase that adds nothing beyond what it inherits.
 */
package me.pelrenia.android.api;

public class ReviewHelper extends ReviewBase {
}
