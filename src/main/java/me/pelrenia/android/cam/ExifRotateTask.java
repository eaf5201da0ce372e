/*
 * Loads the chosen image file in the background, rotates it upright by its EXIF orientation and
 * stores it in the activity's bitmap field. Back on the UI thread it shows that bitmap in
 * croppedImage, centred over the crop square. The file path arrives as the first execute
 * parameter. If reading or decoding throws, the activity is finished and a toast reports an
 * unsupported format.
 */
package me.pelrenia.android.cam;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

import me.pelrenia.android.image.ImageLoader;
import me.pelrenia.android.util.Logger;

class ExifRotateTask extends AsyncTask {
  final CameraCropPhotoActivity activity;
  /**
   * Set on the worker thread when loading throws, and read in handleResult on the UI thread.
   */
  boolean failed;
  
  ExifRotateTask(CameraCropPhotoActivity activity) {
    this.failed = false;
    this.activity = activity;
  }
  
  protected void handleResult(byte[] result) {
    super.onPostExecute(result);
    if (this.failed) {
      Toast.makeText(this.activity.getBaseContext(), "未対応のファイル形式です。", Toast.LENGTH_SHORT).show();
    }
    // bitmap can still be null after a failure, and then the display step is skipped.
    if (this.activity.bitmap != null) {
      this.activity.croppedImage.setImageBitmap(this.activity.bitmap);
      this.activity.croppedImage.setScaleType(ImageView.ScaleType.MATRIX);
      // Centres the image on the crop square: a 600 by 400 bitmap with cropSize 300 is shifted by
      // -150 and -50.
      this.activity.baseMatrix.setTranslate(-(((float)(this.activity.bitmap.getWidth() - this.activity.cropSize))) / 2f, -(((float)(this.activity.bitmap.getHeight() - this.activity.cropSize))) / 2f);
      this.activity.croppedImage.setImageMatrix(this.activity.baseMatrix);
      // displayMatrix now refers to the same Matrix object as baseMatrix, so a change through
      // either one shows in both.
      this.activity.displayMatrix = this.activity.baseMatrix;
    }

  }
  
  protected byte[] rotateImage(String[] params) {
    try {
      File file = new File(params[0]);
      ExifInterface exif = new ExifInterface(file.getPath());
      int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      int rotate = 0;
      // Any other value, including the
      // default, leaves rotate at 0.
      if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
        rotate = 90;
      }
      else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
        rotate = 180;
      } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
        rotate = 270;
      }

      Matrix rotateMatirx = new Matrix();
      rotateMatirx.postRotate(((float) rotate));
      // The decoded bitmap is held only until the next line replaces it with the rotated copy.
      activity.bitmap = ImageLoader.getInstance().decodeFile(new File(params[0]), 200);
      // With a 90 or 270 degree matrix createBitmap swaps width and height, and the final true
      // turns on filtering while it transforms.
      activity.bitmap = Bitmap.createBitmap(this.activity.bitmap, 0, 0, this.activity.bitmap.getWidth(), this.activity.bitmap.getHeight(), rotateMatirx, true);
    }
    catch(Exception e) {
      // The activity is finished from the worker thread; handleResult still runs afterwards and
      // shows the toast.
      this.failed = true;
      this.activity.finish();
      Logger.logDebug("TAG", "-- Error " + e.getLocalizedMessage());
    }

    // The result is always null; only bitmap and failed carry the outcome to handleResult.
    return null;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return this.rotateImage((String[])params);
  }

  @Override
  protected void onPostExecute(Object obj) {
    this.handleResult((byte[])obj);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }
}
