/*
 * Touch listener for a balloon's inner layout that shows a pressed background on the balloon's
 * main layout during a touch and reports taps to the owning overlay. A release within 40 pixels of
 * the press on both axes counts as a tap and calls onBalloonTap with the owner's focused index and
 * item. A longer move only clears the pressed state.
 */
package me.pelrenia.android.map;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import me.pelrenia.android.R;

class BalloonTouchListener implements View.OnTouchListener {

    float downX, downY;

    final BalloonItemizedOverlay owner;

    BalloonTouchListener(
            BalloonItemizedOverlay owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        // Looked up on every event; the parent of v must hold balloon_main_layout in its subtree,
        // or the next line fails.
        View balloonMainLayout = ((View) v.getParent()).findViewById(
                R.id.balloon_main_layout);
        Drawable bg = balloonMainLayout.getBackground();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // 押下状態の背景を表示する
            if (bg != null && bg.setState(new int[] {
                    android.R.attr.state_pressed}) ) {
                // setState() returns true if the state
                // change resulted in a change in the
                // drawable's visual state.
                bg.invalidateSelf();
            }

            downX = event.getX();
            downY = event.getY();
            result = true;
        }

        else if (event.getAction() == MotionEvent.ACTION_UP) {

            if (bg != null && bg.setState(new int[] { }) ) {
                bg.invalidateSelf();
            }
            // 押下位置からほとんど動いていなければバルーンのタップとして扱う
            if (Math.abs(downX - event.getX()) < 40 &&
                    Math.abs(downY - event.getY()) < 40 ) {
                owner.onBalloonTap(owner.focusedIndex, owner.focusedItem);
            }

            result = true;
        }

        else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (bg != null && bg.setState(new int[] { }) ) {
                bg.invalidateSelf();
            }
        }

        return result;
    }
}
