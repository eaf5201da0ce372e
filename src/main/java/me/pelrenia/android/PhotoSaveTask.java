package me.pelrenia.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.pelrenia.android.cam.CameraEditPhotoActivity;
import me.pelrenia.android.util.Logger;

/**
 * Save the photo JPEG data to a file in the external cache directory and hand the saved
 * path to the edit activity.
 */
public class PhotoSaveTask extends AsyncTask<byte[], String, String> {
  private final Context context;
  private CameraEditPhotoActivity editActivity;
  /**
   * Set on the background thread by saveJpeg. It is null until then.
   */
  public String savedPath;

  private ProgressDialog progressDialog;

  public PhotoSaveTask(Context context, CameraEditPhotoActivity editActivity) {
    this.context = context;
    this.editActivity = editActivity;
  }

  /**
   * Only rawPhoto[0] is written. An empty argument list throws on rawPhoto[0], and only the first
   * branch catches that. File names have one-second resolution, so two saves in the same second
   * share a path and the later one overwrites the earlier.
   */
  protected String saveJpeg(byte[]... rawPhoto) {
    // Actually save the photo and all associated information to files
    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      // Generate the base path in which the image shall be saved
      String path = context.getExternalCacheDir() + "/";
      
      // Create any absent parent directories
      new File(path).mkdirs();
            
      // Generate the file leaf
      String photoFilename = "Picture_" +
        new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) +
        ".jpg";
      
      // Generate the full path
      this.savedPath = path + photoFilename;
      
      // Try to save the image to the computed path 
      FileOutputStream outputStream = null;
      try {
        outputStream = new FileOutputStream(savedPath);
        outputStream.write(rawPhoto[0]);
      } catch(Exception e) {
        // Log any problems with the save
        Logger.logDebug("Photo", "File" + photoFilename + " not saved: " + e.getMessage());
      } finally {
        if (outputStream != null) {
          try {
            outputStream.close();
          } catch (IOException e) {
            Logger.logDebug("Photo", "File" + photoFilename + " not saved: " + e.getMessage());
          }
        }
      }
    } else {
      // This branch runs when external storage is not mounted. It uses the internal cache
      // dir, under a HuggPictures subfolder.
      String basePath = this.context.getCacheDir() + "/HuggPictures";

      new File(basePath).mkdirs();

      String filePath = "Picture_"
      + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
      this.savedPath = basePath + "/"+ filePath;

      try {
        FileOutputStream outputStream = new FileOutputStream(this.savedPath);
        try {
          outputStream.write(rawPhoto[0]);
        } finally {
          outputStream.close();
        }
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    // Returned even if the write failed, so the path may not name a file.
    return this.savedPath;
  }

  protected void showSavedResult(String savedPath) {
    // Runs on the UI thread, through onPostExecute.
    this.editActivity.onPhotoSaved(savedPath, this.progressDialog);
  }

  protected String doInBackground(byte[]... photos) {
    return this.saveJpeg(photos);
  }

  protected void onPostExecute(String savedPath) {
    this.showSavedResult(savedPath);
  }

  protected void onPreExecute() {
    super.onPreExecute();
  }
}
