/*
 * On a click, refreshes the shared network status monitor and shows the offline banner only while
 * the monitor reports being offline.
 */
package me.pelrenia.android;

import android.view.View;
import android.widget.TextView;

import me.pelrenia.android.service.NetworkStatusMonitor;

class OfflineStatusListener implements View.OnClickListener {

    final BoardActivity activity;

    OfflineStatusListener(BoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // オフライン表示の表示/非表示を切り替える
        try {
            // get the updated status first.
            NetworkStatusMonitor.getInstance().refresh();

            // toggle the offline status banner as needed
            TextView tv_OflineStatus = (TextView) activity.findViewById(R.id.tv_OflineStatus);
            // The status is read after refresh(), so the banner follows the current state rather
            // than a stale one.
            if (NetworkStatusMonitor.getInstance().isOnline()) {
                tv_OflineStatus.setVisibility(View.GONE);
            } else {
                tv_OflineStatus.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // Any exception, including a missing banner view, leaves the banner as it was.
            return;
        }

    }
}
