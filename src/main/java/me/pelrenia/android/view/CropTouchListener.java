/*
 * Touch handler for CroppedImageView that drags the image by translating the shared matrix, keeps
 * the translation within the overflow bounds the scale listener computes, and treats a short tap
 * as a click. Every event goes to the scale detector first, and mode (1 dragging, 2 zooming, 0
 * idle) decides whether a move pans.
 */
package me.pelrenia.android.view;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class CropTouchListener implements View.OnTouchListener {
    final CroppedImageView cropView;

    CropTouchListener(CroppedImageView host) {
        cropView = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float xTranslationContrib = 0F;
        float yTranslationContrib = 0F;

        // Feeding the detector first lets a pinch set mode 2 before the switch, so moves during a
        // pinch do not pan.
        cropView.scaleDetector.onTouchEvent(event);

        // x and y are the current matrix translations, read before this event changes anything.
        cropView.matrix.getValues(cropView.matrixValues);
        float x = cropView.matrixValues[Matrix.MTRANS_X];
        float y = cropView.matrixValues[Matrix.MTRANS_Y];
        PointF curr = new PointF(event.getX(), event.getY());

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cropView.startPoint.set(event.getX(), event.getY());
                cropView.lastPoint.set(cropView.startPoint);
                // dragging
                cropView.mode = 1;
                break;

            case MotionEvent.ACTION_MOVE:
                if (cropView.mode == 1) {
                    // startPoint is reset to curr after each move, so the delta is the step since
                    // the previous event, not since touch-down.
                    float deltaX = curr.x - cropView.startPoint.x;
                    float deltaY = curr.y - cropView.startPoint.y;
                    float scaleWidth = Math.round(cropView.visibleWidth * cropView.zoom);
                    float scaleHeight = Math.round(cropView.visibleHeight * cropView.zoom);

                    // Content narrower than the view pans only vertically, content shorter than
                    // the view only horizontally, and otherwise on both axes.
                    if (scaleWidth < cropView.viewWidth) {
                        xTranslationContrib = 0F;
                        if (y + deltaY > 0) {
                            yTranslationContrib = -y;
                        } else if (y + deltaY < -cropView.overflowY) {
                            yTranslationContrib = -(y + cropView.overflowY);
                        } else {
                            yTranslationContrib = deltaY;
                        }
                    } else if (scaleHeight < cropView.viewHeight) {
                        if (x + deltaX > 0) {
                            xTranslationContrib = -x;
                            yTranslationContrib = 0F;
                        } else if (x + deltaX < -cropView.overflowX) {
                            xTranslationContrib = -(x + cropView.overflowX);
                            yTranslationContrib = 0F;
                        } else {
                            xTranslationContrib = deltaX;
                            yTranslationContrib = 0F;
                        }
                    } else {
                        if (x + deltaX > 0) {
                            xTranslationContrib = -x;
                        } else if (x + deltaX < -cropView.overflowX) {
                            xTranslationContrib = -(x + cropView.overflowX);
                        } else {
                            xTranslationContrib = deltaX;
                        }

                        // Each axis is clamped to [-overflow, 0]: with y -150, overflowY 200 and
                        // deltaY -80, y + deltaY is -230, so the step becomes -(y + overflowY) =
                        // -50 and lands exactly at -200.
                        if (y + deltaY > 0) {
                            yTranslationContrib = -y;
                        } else if (y + deltaY < -cropView.overflowY) {
                            yTranslationContrib = -(y + cropView.overflowY);
                        } else {
                            yTranslationContrib = deltaY;
                        }
                    }

                    cropView.matrix.postTranslate(xTranslationContrib, yTranslationContrib);
                    cropView.startPoint.set(curr.x, curr.y);
                }
                break;

            case MotionEvent.ACTION_UP:
                cropView.mode = 0;
                // lastPoint still holds the touch-down position, so a release less than 3 px from
                // it on both axes counts as a click.
                int motionX = (int) Math.abs(curr.x - cropView.lastPoint.x);
                int motionY = (int) Math.abs(curr.y - cropView.lastPoint.y);
                if (motionX < 3 && motionY < 3) {
                    cropView.performClick();
                }
                break;

            // Lifting one finger of a multi-touch gesture ends dragging, so panning resumes only
            // after a new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                cropView.mode = 0;
                break;
        }

        // The matrix is applied and the view redrawn after every event, and returning true
        // consumes all of them.
        cropView.setImageMatrix(cropView.matrix);
        cropView.invalidate();
        return true;
    }

}
