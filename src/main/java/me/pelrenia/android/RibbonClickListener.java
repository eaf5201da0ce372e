/*
 * Opens the profile screen from the NewGroupClipActivity when the ribbon view is clicked, using a
 * plain explicit intent with no extras.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.View;

class RibbonClickListener implements View.OnClickListener {
    final NewGroupClipActivity activity;

    RibbonClickListener(NewGroupClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        activity.startActivity(intent);
    }
}
