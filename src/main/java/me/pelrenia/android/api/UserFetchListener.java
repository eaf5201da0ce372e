package me.pelrenia.android.api;

import com.brivelor.cloud.storage.KiiObject;

/**
 * targetUserId is null from TelQueryCallback; onNotFound also follows query errors.
 */
public interface UserFetchListener {
    void onFound(final KiiObject userAttribute, final String targetUserId);
    void onNotFound();
}
