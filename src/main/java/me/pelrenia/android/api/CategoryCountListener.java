/*
 * Callback contract for CategoryCountSetter: it receives the saved category on success, or a
 * failure signal.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.Article;

public interface CategoryCountListener {

    public void onCountSet(Article category);

    public void onCountSetFailed();
}
