/*
 * Callback contract for CategoryListLoader, carrying the parsed categories together with the
 * caller's showAll flag.
 */
package me.pelrenia.android.api;

import java.util.List;

public interface CategoryListListener {

    public void onLoaded(List categories, boolean showAll);

    public void onLoadFailed();
}
