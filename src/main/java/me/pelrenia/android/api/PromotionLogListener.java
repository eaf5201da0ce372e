/*
 * Callback contract for promotion log queries: a list of parsed logs, or a failure signal.
 */
package me.pelrenia.android.api;

import java.util.List;

public interface PromotionLogListener {

    public void onPromotionLogsFailed();

    public void onLoaded(List logs);
}
