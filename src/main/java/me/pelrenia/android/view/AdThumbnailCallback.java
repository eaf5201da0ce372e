/*
 * Takes a UserProfile delivered through ScheduleCallback, saves it with FileCache as a one-element
 * list tied to the row's context and userId, and writes the profile's country into the TextView;
 * onDone is empty, so only onResult has any effect.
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

class AdThumbnailCallback implements ScheduleCallback {
    final ClippedRow row;
    private final TextView textView;

    AdThumbnailCallback(ClippedRow activity, TextView v) {
        row = activity;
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
        // The third argument is the AdObjectReader class name followed by the profile name, so
        // profiles with different names get different entries.
        FileCache.saveList(row.context, row.userId, AdObjectReader.class.getName() + result.getName(), l, UserProfile.class);
        textView.setText(result.getCountry());
    }
}
