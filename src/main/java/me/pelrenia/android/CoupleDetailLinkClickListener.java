/*
 * Opens the link held in the couple detail screen's message: the nickname text is parsed as a URI
 * and sent as an ACTION_VIEW intent, and a missing handler app is ignored.
 */
package me.pelrenia.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CoupleDetailLinkClickListener implements View.OnClickListener {

    final FortuneCoupleDetailActivity activity;

    CoupleDetailLinkClickListener(FortuneCoupleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Uri.parse does not validate, so the nickname text is passed on as is.
        final Uri uri = Uri.parse(activity.message.getNickname());
        final Intent intent = new Intent(
                android.content.Intent.ACTION_VIEW, uri);
        // Does nothing if no installed app handles the URI.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app can open this link
        }

    }
}
