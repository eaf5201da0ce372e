package me.pelrenia.android;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.pelrenia.android.util.Logger;

/**
 * Save the photo JPEG data to a file on the filesystem.
 * 
 * This task sends the photo filename back to whatever ImageSaveListener has been provided.
 */
public class ImageSaveTask extends AsyncTask<byte[], Void, String> {
  private final Context context;
  private ImageSaveListener listener;

  public ImageSaveTask(Context context, ImageSaveListener listener) {
    this.context = context;
    this.listener = listener;
  }

  /**
   * The timestamp is taken once, so both branches build the same kind of name. Only photos[0] is
   * written, and a second save in the same second overwrites the first.
   */
  protected String saveImage(byte[]... photos) {
    String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    String savedPath;

    // Actually save the photo and all associated information to files
    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      // Generate the base path in which the image shall be saved
      String path = context.getExternalCacheDir() + "/";
      
      // Create any absent parent directories
      new File(path).mkdirs();
            
      // Generate the filename
      String photoFilename = "Picture_" + timestamp + ".jpg";
      
      // Generate the full path
      savedPath = path + photoFilename;
      
      // Try to save the image to the computed path 
      FileOutputStream outputStream = null;
      try {
        outputStream = new FileOutputStream(savedPath);
        outputStream.write(photos[0]);
        outputStream.close();
      } catch(Exception e) {
        // Log any problems with the save
        Logger.logDebug("Photo", "File" + photoFilename + " not saved: " + e.getMessage());
      } finally {
        closeQuietly(outputStream);
      }
    } else {
      // Internal cache directory, as external storage is unavailable. The extra "/" added below
      // gives a double slash, which the filesystem reads as one, but the path string differs.
      String basePath = this.context.getCacheDir() + "/";

      new File(basePath).mkdirs();

      String filePath = "Picture_" + timestamp + ".jpg";
      savedPath = basePath + "/"+ filePath;

      FileOutputStream outputStream = null;
      try {
        outputStream = new FileOutputStream(savedPath);

        outputStream.write(photos[0]);
        outputStream.close();
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        closeQuietly(outputStream);
      }
    }

    // Returned whether or not the bytes were written.
    return savedPath;
  }

  protected void notifyListener(String savedPath) {
    listener.onPathReady(savedPath);
  }

  private static void closeQuietly(FileOutputStream stream) {
    if (stream == null) {
      return;
    }
    try {
      stream.close();
    } catch (IOException ignored) {
    }
  }

  @Override
  protected String doInBackground(byte[]... photos) {
    return this.saveImage(photos);
  }

  @Override
  protected void onPostExecute(String savedPath) {
    // onPostExecute runs on the UI thread, so the listener may touch views.
    this.notifyListener(savedPath);
  }

  protected void onPreExecute() {
    super.onPreExecute();
  }
}
