/*
 * Callback contract for CategoryUpdater: it receives the saved category on success, or a failure
 * signal.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.Article;

public interface CategoryUpdateListener {

    public void onUpdated(Article category);

    public void onUpdateFailed();
}
