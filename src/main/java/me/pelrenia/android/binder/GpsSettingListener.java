/*
 * Handles the settings button of the location-off dialog that startPolling shows. It logs the tap
 * under the board or group label, dismisses the dialog, stores whether location is enabled and
 * opens the system location settings.
 */
package me.pelrenia.android.binder;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import me.pelrenia.android.BoardAdapter;
import me.pelrenia.android.util.LocationHelper;
import me.pelrenia.android.util.Preferences;

class GpsSettingListener implements View.OnClickListener {
    private final Dialog dialog;
    final TicketViewFactory ticketView;

    GpsSettingListener(TicketViewFactory ticketViewFactory, Dialog dialog2) {
        this.ticketView = ticketViewFactory;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        if (BoardAdapter.boardMode == 1) {
            this.ticketView.tracker.logAction("ボード表示TicketGPSがOFFのエラー", "表示", "設定", null);
        } else {
            this.ticketView.tracker.logAction("グループ表示TicketGPSがOFFのエラー", "クリック", "設定", null);
        }
        this.dialog.dismiss();
        boolean locationEnabled = new LocationHelper(this.ticketView.activity).isLocationEnabled();
        // The stored flag is the state before the user changes anything, because it is read before
        // the settings screen is launched.
        Preferences.commitBoolean(this.ticketView.activity, "hugg_gps_setting", locationEnabled);
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        // With request code 100, the outcome reaches the activity's onActivityResult, not this
        // listener.
        this.ticketView.activity.startActivityForResult(intent, 100);
    }
}
