/*
 * Pinch-zoom handler for CroppedImageView: it scales the shared matrix by the detector's factor,
 * keeps cropView.zoom between minZoom and maxZoom, recomputes overflowX and overflowY (how far the
 * scaled image may be shifted), and on zoom-out pulls the translation back so no gap opens at an
 * edge.
 */
package me.pelrenia.android.view;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;

class CropScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final CroppedImageView cropView;

    CropScaleListener(CroppedImageView host) {
        cropView = host;
    }

    /**
     * Mode 2 makes the touch listener skip its drag branch on ACTION_MOVE until a later
     * ACTION_DOWN sets mode 1 again.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // zooming
        cropView.mode = 2;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float mScaleFactor = detector.getScaleFactor();
        float origScale = cropView.zoom;
        cropView.zoom *= mScaleFactor;

        // Clamping also rewrites the factor so the matrix scales only up to the limit: zoom 2,
        // factor 2 and maxZoom 3 give zoom 3 and a factor of 3 / 2 = 1.5.
        if (cropView.zoom > cropView.maxZoom) {
            cropView.zoom = cropView.maxZoom;
            mScaleFactor = cropView.maxZoom / origScale;
        } else if (cropView.zoom < cropView.minZoom) {
            cropView.zoom = cropView.minZoom;
            mScaleFactor = cropView.minZoom / origScale;
        }

        float scaleWidth = cropView.viewWidth * cropView.zoom;
        // Example: viewWidth 400, zoom 2 and translateX 50 give 800 - 400 - 200 = 200, so the x
        // translation is kept within -200..0.
        cropView.overflowX = scaleWidth - cropView.viewWidth - 2
                * cropView.translateX * cropView.zoom;
        float scaleHeight = cropView.viewHeight * cropView.zoom;
        cropView.overflowY = scaleHeight - cropView.viewHeight - 2
                * cropView.translateY * cropView.zoom;

        // If the scaled content is no larger than the view along either axis, scaling is done
        // about the view centre; otherwise it follows the pinch focus.
        if (cropView.visibleWidth * cropView.zoom <= cropView.viewWidth
                || cropView.visibleHeight * cropView.zoom <= cropView.viewHeight) {
            cropView.matrix.postScale(mScaleFactor, mScaleFactor, cropView.viewWidth / 2,
                    cropView.viewHeight / 2);

            if (mScaleFactor < 1) {
                cropView.matrix.getValues(cropView.matrixValues);
                float x = cropView.matrixValues[Matrix.MTRANS_X];
                float y = cropView.matrixValues[Matrix.MTRANS_Y];

                if (mScaleFactor < 1) {
                    // When the scaled width fits inside the view only the vertical translation is
                    // pulled back, otherwise only the horizontal one.
                    if (Math.round(cropView.visibleWidth * cropView.zoom) < cropView.viewWidth) {
                        if (y < -cropView.overflowY) {
                            cropView.matrix.postTranslate(0, -(y + cropView.overflowY));
                        } else if (y > 0) {
                            cropView.matrix.postTranslate(0, -y);
                        }
                    } else {
                        if (x < -cropView.overflowX) {
                            cropView.matrix.postTranslate(-(x + cropView.overflowX), 0);
                        } else if (x > 0) {
                            cropView.matrix.postTranslate(-x, 0);
                        }
                    }
                }
            }
        } else {
            cropView.matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(),
                    detector.getFocusY());

            cropView.matrix.getValues(cropView.matrixValues);
            float x = cropView.matrixValues[Matrix.MTRANS_X];
            float y = cropView.matrixValues[Matrix.MTRANS_Y];

            // Only zooming out can leave the image short of an edge, so just then both
            // translations are clamped back into [-overflow, 0].
            if (mScaleFactor < 1) {
                if (x < -cropView.overflowX) {
                    cropView.matrix.postTranslate(-(x + cropView.overflowX), 0);
                } else if (x > 0) {
                    cropView.matrix.postTranslate(-x, 0);
                }
                if (y < -cropView.overflowY) {
                    cropView.matrix.postTranslate(0, -(y + cropView.overflowY));
                } else if (y > 0) {
                    cropView.matrix.postTranslate(0, -y);
                }
            }
        }

        // Returning true lets the detector keep reporting this gesture.
        return true;
    }
}
