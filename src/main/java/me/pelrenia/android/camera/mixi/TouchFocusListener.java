/*
 * Gives the touched view focus on press and release if it lacks it, and returns false so the view
 * still handles the touch itself.
 */
package me.pelrenia.android.camera.mixi;

import android.view.MotionEvent;
import android.view.View;

class TouchFocusListener implements View.OnTouchListener {
	final MixiAuth owner;
	
	TouchFocusListener(MixiAuth o) {
		owner = o;
	}
	
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_UP:
            if (!view.hasFocus()) {
                view.requestFocus();
            }
            break;
        }
        return false;
    }
}
