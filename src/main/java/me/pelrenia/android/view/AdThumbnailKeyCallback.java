/*
 * Handles a UserProfile result by saving it with FileCache as a one-element list under a key the
 * caller chooses, then putting the profile's country in the TextView; row supplies only the
 * context, and onDone does nothing.
 */
package me.pelrenia.android.view;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.api.AdObjectReader;
import me.pelrenia.android.api.ScheduleCallback;
import me.pelrenia.android.model.UserProfile;
import me.pelrenia.android.util.FileCache;
import me.pelrenia.android.util.Logger;

class AdThumbnailKeyCallback implements ScheduleCallback {
    final ClippedRow row;
    /**
     * Passed to FileCache.saveList where the row-based callback passes row.userId, so the caller
     * decides which key the cached profile is stored under.
     */
    private final String cacheKey;
    private final TextView textView;

    AdThumbnailKeyCallback(ClippedRow activity, String k, TextView v) {
        row = activity;
        cacheKey = k;
        textView = v;
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onResult(UserProfile result) {
        Logger.logError("_setAdThumbnailView", String.valueOf(result.getCountry()));
        List<UserProfile> l = new ArrayList<UserProfile>();
        l.add(result);
        FileCache.saveList(row.context, cacheKey, AdObjectReader.class.getName() + result.getName(), l, UserProfile.class);
        textView.setText(result.getCountry());
    }
}
