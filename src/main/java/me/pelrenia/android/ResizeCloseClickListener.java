/*
 * Close button for the resize screen; it finishes the activity without opening the input screen.
 */
package me.pelrenia.android;

import android.view.View;

class ResizeCloseClickListener implements View.OnClickListener {

    final FavoritePhotoResizeActivity activity;

    ResizeCloseClickListener(FavoritePhotoResizeActivity view) {
        activity = view;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
