/*
 * Callback contract for CategoryCountUpdater: it receives the saved category on success, or a
 * failure signal.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.Article;

public interface CountUpdateListener {

    public void onCountUpdateFailed();

    public void onCountUpdated(Article category);

}
