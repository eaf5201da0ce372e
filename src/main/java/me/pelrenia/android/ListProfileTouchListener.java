/*
 * Header profile button on the list screen: pressing shows the pressed image, and releasing
 * restores it and opens ProfileActivity, sliding in from the top.
 */
package me.pelrenia.android;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class ListProfileTouchListener implements View.OnTouchListener {

    final ListActivity parent;

    ListProfileTouchListener(ListActivity activity) {
        this.parent = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            this.parent.ribbonButton.setImageResource(R.drawable.header_viewprof_press);
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
            this.parent.ribbonButton.setImageResource(R.drawable.header_viewprof_out);
            Intent intent = new Intent(this.parent.getApplicationContext(), ProfileActivity.class);
            this.parent.startActivity(intent);
            // This transition applies to the startActivity call just before it.
            this.parent.overridePendingTransition(R.anim.slide_in_top, R.anim.no_animation);
            // Only the release is consumed; every other event returns false and goes on to the
            // view's own handling.
            return true;
        }

        return false;
    }
}
