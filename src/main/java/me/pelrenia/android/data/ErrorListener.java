/*
 * Reports one failure reason, or several at once as an array.
 */
package me.pelrenia.android.data;

public interface ErrorListener {
    void onError(String reason);
    void onErrors(String[] reasons);
}
