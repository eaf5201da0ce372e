package me.pelrenia.android.map;

import android.view.View;

import me.pelrenia.android.R;

/**
 * This OnClick handler listens for someone tapping on the balloon view.  Tapping on the balloon causes the location to be sent.
 */
class BalloonClickListener implements View.OnClickListener {
    final GoogleMapActivity context;
    BalloonClickListener(GoogleMapActivity context) {
        this.context = context;
    }

    /**
     * Disables further clicks on the balloon and sends the location.
     *
     * @param view The view that was tapped.
     */
    @Override
    public void onClick(View view) {
        // Disabled before sending so a second tap on the balloon cannot send the location twice.
        context.findViewById(R.id.balloon_main_layout).setClickable(false);
        context.sendLocation();
    }
}
