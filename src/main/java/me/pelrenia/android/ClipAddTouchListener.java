/*
 * Touch handler for the clip add button of a group list adapter. It swaps the button image on
 * press and on release. On release it also disables the button and starts ChoiceListActivity from
 * the adapter's context.
 */
package me.pelrenia.android;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class ClipAddTouchListener implements View.OnTouchListener {

    final GroupListAdapter parent;
    private final ImageView addButton;

    ClipAddTouchListener(GroupListAdapter adapter, ImageView addButton) {
        this.parent = adapter;
        this.addButton = addButton;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The pressed image shows while the button is
        // held, and the chooser opens on release.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            this.addButton.setImageResource(R.drawable.clip_bt_add_press);
        }

        if(event.getAction() == MotionEvent.ACTION_UP) {
            this.addButton.setImageResource(R.drawable.clip_bt_add_out);
            // The button stays disabled after release, and this listener never enables it again.
            this.addButton.setEnabled(false);
            Intent intent = new Intent((Context)this.parent.contextRef.get(), ChoiceListActivity.class);
            ((Context)this.parent.contextRef.get()).startActivity(intent);
        }

        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture,
        // such as ACTION_UP, coming to this listener.
        return true;
    }
}
