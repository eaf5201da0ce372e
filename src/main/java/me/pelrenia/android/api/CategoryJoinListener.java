/*
 * Callback contract for CategoryJoiner: it receives the saved category on success, or a failure
 * signal.
 */
package me.pelrenia.android.api;

import me.pelrenia.android.model2.Article;

public interface CategoryJoinListener {

    public void onJoined(Article category);

    public void onJoinFailed();
}
