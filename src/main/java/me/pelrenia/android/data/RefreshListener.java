/*
 * Requests a refresh, or reports an error text through onClipError.
 */
package me.pelrenia.android.data;

public interface RefreshListener {
    void onRefresh();

    void onClipError(String s);
}
