/*
 * Loads a photo for the crop screen: the background step reads the EXIF orientation of the file
 * named by the first parameter, decodes it, rotates it upright into activity.bitmap and calls
 * scaleToLimit, and the UI step then shows activity.bitmap centred in cropImageView. The
 * background step always returns null, so data passes only through activity fields.
 */
package me.pelrenia.android;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

import me.pelrenia.android.image.ImageLoader;
import me.pelrenia.android.util.Logger;

/**
 * Raw AsyncTask that decodes the file at params[0] off the UI thread and then shows it centred in
 * cropImageView. Results pass through activity fields, not the return value.
 */
class ImageLoadTask extends AsyncTask {

    final FavoritePhotoCropActivity activity;

    ImageLoadTask(FavoritePhotoCropActivity view) {
        super();
        activity = view;
    }

    protected void showBitmap(byte[] result) {
        super.onPostExecute(result);
        try {
            activity.cropImageView.setImageBitmap(activity.bitmap);
            activity.cropImageView.setScaleType(ImageView.ScaleType.MATRIX);
            // Example: a 1000×800 bitmap on a 720-wide display gives cropSize 648, transX
            // -(1000-648)/2 = -176 and transY -(800-648)/2 = -76, centring the image on the crop
            // square.
            activity.cropSize = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.9f);
            float transX = -((float) activity.bitmap.getWidth() - (float) activity.cropSize)
                    / 2.0F;
            float transY = -((float) activity.bitmap.getHeight() - (float) activity.cropSize)
                    / 2.0F;
            activity.initialMatrix.setTranslate(transX, transY);
            activity.cropImageView.setImageMatrix(activity.initialMatrix);
            // Both fields now refer to the same Matrix object, so later changes through
            // activity.matrix also change initialMatrix.
            activity.matrix = activity.initialMatrix;
        } catch (Exception e) {
            // 表示できなくても無視する
        } // end try
    }

    /**
     * Each failure is logged and swallowed, leaving activity.bitmap with its earlier value or an
     * unrotated decode; showBitmap's catch covers the display step.
     */
    protected byte[] decodeImage(String... params) {
        try {
            File file = new File(params[0]);

            // ExifからOrientation情報を取っていい感じに回す
            ExifInterface exif = new ExifInterface(file.getPath());
            // The default applies when the tag is missing, which leaves
            // rotateAngle at 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // postRotate turns 90, 180 and 270 clockwise; mirrored and other tags leave the angle
            // at 0.
            int rotateAngle = 0;
            String maker = Build.MANUFACTURER;
            if ("GT-I9300".equals(Build.MODEL) && "samsung".equals(maker)) {
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotateAngle = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    rotateAngle = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotateAngle = 270;
                }
            } else {
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotateAngle = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    rotateAngle = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotateAngle = 270;
                }
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(rotateAngle);
            activity.bitmap = ImageLoader.getInstance().decodeFile(new File(
                    params[0]), 200);
            // Orientationを考慮したBitmapを生成
            activity.bitmap = Bitmap.createBitmap(activity.bitmap, 0, 0, activity.bitmap
                    .getWidth(), activity.bitmap.getHeight(), matrix, true);
            activity.scaleToLimit();
        } catch (IOException e) {
            Logger.logError("TAG", "-- Error in setting image");
        } catch (OutOfMemoryError oom) {
            Logger.logError("TAG", "-- OOM Error in setting image");
        } catch (Exception ex) {
            Logger.logError("TAG", ex.toString());
        }
        return null;
    }

    protected Object doInBackground(Object... params) {
        // The cast needs the varargs array to be a String[] at runtime, as when execute is given a
        // String[].
        return decodeImage((String[]) params);
    }

    protected void onPostExecute(Object result) {
        showBitmap((byte[]) result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }
}
