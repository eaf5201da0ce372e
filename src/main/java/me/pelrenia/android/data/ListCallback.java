/*
 * Receives the loaded group list, or a reason when loading fails.
 */
package me.pelrenia.android.data;

import java.util.List;

public interface ListCallback {
    void onGroupListLoaded(List items);
    void onGroupListError(String reason);
}
