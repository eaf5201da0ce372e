/*
 * Loads an image file on a background thread, reads its EXIF orientation and rotates the bitmap
 * upright for a crop screen. onPreExecute shows an indeterminate progress dialog on the UI thread.
 * doInBackground passes the path array to rotateImage, and onPostExecute goes through showResult,
 * which dismisses the dialog. The rotated bitmap travels through the activity's sourceBitmap
 * field, not the return value, which is always null. A failure is reported through the
 * formatUnsupported flag, which is set on the worker thread and read after the work is done.
 */
package me.pelrenia.android;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import java.io.File;

import me.pelrenia.android.image.ImageLoader;

class ImageRotateTask extends AsyncTask
{
    final ProfileAvatarCropPhotoActivity activity;
    /**
     * Set only when loading or rotating throws, and read by showResult to decide whether to show
     * the warning toast.
     */
    boolean formatUnsupported = false;
    /**
     * Created in onPreExecute and dismissed in showResult, so showResult relies on onPreExecute
     * having run first.
     */
    ProgressDialog progressDialog;

    ImageRotateTask(ProfileAvatarCropPhotoActivity profileactivity)
    {
        super();
        activity = profileactivity;
    }

    protected void showResult(byte result[])
    {
        super.onPostExecute(result);
        progressDialog.dismiss();
        if(formatUnsupported)
            Toast.makeText(activity.getBaseContext(), "\u672A\u5BFE\u5FDC\u306E\u30D5\u30A1\u30A4\u30EB\u5F62\u5F0F\u3067\u3059\u3002", Toast.LENGTH_SHORT).show();
        // This also runs after a failure, when the activity has already been asked to finish, and
        // sourceBitmap then holds whatever the last completed assignment left in it.
        activity.cropView.setImageBitmap(activity.sourceBitmap);
    }

    /**
     * Only the first path is used. An empty or null array throws inside the try block and takes
     * the same route as an unsupported file.
     */
    protected byte[] rotateImage(String... paths)
    {
        try
        {
            File file = new File(paths[0]);
            // A missing tag maps to 0 degrees.
            int orientation = (new ExifInterface(file.getPath())).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            String manufacturer = Build.MANUFACTURER;
            float degrees;
            // This branch for one model and manufacturer maps the tags to the same angles as the
            // general branch below.
            if("GT-I9300".equals(Build.MODEL) && "samsung".equals(manufacturer))
            {
                // Every other value, mirrored ones
                // included, leaves the image unrotated.
                if(orientation == ExifInterface.ORIENTATION_ROTATE_90)
                    degrees = 90F;
                else
                if(orientation == ExifInterface.ORIENTATION_ROTATE_180)
                    degrees = 180F;
                else
                if(orientation == ExifInterface.ORIENTATION_ROTATE_270)
                    degrees = 270F;
                else
                    degrees = 0.0F;
            } else
            if(orientation == ExifInterface.ORIENTATION_ROTATE_90)
                degrees = 90F;
            else
            if(orientation == ExifInterface.ORIENTATION_ROTATE_180)
                degrees = 180F;
            else
            if(orientation == ExifInterface.ORIENTATION_ROTATE_270)
                degrees = 270F;
            else
                degrees = 0.0F;
            // Rotating about the origin is enough, because createBitmap with a matrix shifts the
            // result into positive coordinates. For example, a 300 by 200 image turned 90 degrees
            // comes out 200 by 300.
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // The decoded bitmap replaces the activity's field before rotation, so if the next
            // step throws, the unrotated image stays there.
            activity.sourceBitmap = ImageLoader.getInstance().decodeFile(new File(paths[0]), 200);
            // At 0 degrees the matrix is the identity and the size stays the same. At 90 or 270
            // degrees the width and height swap.
            activity.sourceBitmap = Bitmap.createBitmap(activity.sourceBitmap, 0, 0, activity.sourceBitmap.getWidth(), activity.sourceBitmap.getHeight(), matrix, true);
        }
        catch(Exception exception)
        {
            // Any exception, such as an unreadable file, ends the screen, and showResult still
            // shows the toast and sets the bitmap afterwards.
            formatUnsupported = true;
            activity.finish();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        // The params array must be a String array at runtime, because this cast runs outside
        // rotateImage's try block.
        return rotateImage((String[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // The result is always null here, since rotateImage returns null on both paths.
        showResult((byte[])result);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
    }
}
