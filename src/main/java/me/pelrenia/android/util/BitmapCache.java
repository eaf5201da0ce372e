/*
 * Decodes image files into bitmaps, using down-sampling and 16-bit pixel formats to keep memory
 * use low, and keeps a process-wide map of soft references to decoded bitmaps. It also offers
 * small file helpers such as existence checks, deletion, directory creation and suffix listing.
 * The decode paths are independent: decodeCached only reads the map, loadCoastBitmapCached both
 * reads and writes it, and recycleAll walks every entry in it.
 */
package me.pelrenia.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Manages a static cache of Bitmaps keyed by filename. It also handles scaling the bitmaps to avoid
 * OOMs.
 */
public class BitmapCache {
  /**
   * Raw static map shared by every caller; values must be SoftReference objects because recycleAll
   * casts each one. Coast entries are keyed as the filename plus "_coast".
   */
  public static HashMap cache = new HashMap();

  /** Shared entry marking a coast bitmap whose decode returned null. */
  private static final SoftReference FAILED_DECODE = new SoftReference(null);

  /**
   * Makes the shorter side exactly maxLength and scales the other side by the same ratio,
   * enlarging or shrinking as needed. For example, 800x600 with maxLength 300 gives divisor 2 and
   * 400x300, and 400x200 with maxLength 300 gives 600x300.
   */
  private static Bitmap scaleBitmap(Bitmap src, int maxLength) {
    int w = src.getWidth();
    int h = src.getHeight();
    int nw;
    int nh;
    if (w >= h) {
      if (h < maxLength) {
        nh = maxLength;
        nw = (int) (w * ((float) nh / h));
      } else {
        float divisor = (float) h / maxLength;
        nw = (int) (w / divisor);
        nh = maxLength;
      }
    } else {
      if (w < maxLength) {
        nw = maxLength;
        nh = (int) ((float) nw / w * h);
      } else {
        float divisor = (float) w / maxLength;
        nh = (int) (h / divisor);
        nw = maxLength;
      }
    }
    return Bitmap.createScaledBitmap(src, nw, nh, true);
  }

  /**
   * Reads the image bounds first, then decodes with a power-of-two sample size chosen so that
   * neither side drops below targetLength. It returns null on OutOfMemoryError or an I/O failure.
   */
  public static Bitmap decodeSampled(String filename, int targetLength) {
    File file = new File(filename);
    int scale = 1;
    Bitmap bitmap = null;
    try {
      try {
        BitmapFactory.Options optionsJustBounds = new BitmapFactory.Options();
        // A bounds-only pass fills outWidth and outHeight without allocating pixels, so the stream
        // is read twice.
        optionsJustBounds.inJustDecodeBounds = true;
        FileInputStream boundsStream = new FileInputStream(file);
        try {
          BitmapFactory.decodeStream(boundsStream, null, optionsJustBounds);
        } finally {
          boundsStream.close();
        }

        int srcLength = optionsJustBounds.outWidth;
        int srcHeight = optionsJustBounds.outHeight;
        int minLength = srcLength;
        int minHeight = srcHeight;
        // Halves both sides while each half is still at least targetLength. For example, 4000x3000
        // with target 700 goes to 2000x1500 (scale 2), then 1000x750 (scale 4), and stops because
        // 500 < 700.
        while (true) {
          if ((minLength / 2) < targetLength) break;
          if ((minHeight / 2) < targetLength) break;
          minLength /= 2;
          minHeight /= 2;
          scale *= 2;
        }
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = scale;
        // RGB_565 uses 2 bytes per pixel and has no alpha channel.
        options2.inPreferredConfig = Bitmap.Config.RGB_565;
        options2.inScaled = false;
        options2.inPurgeable = true;

        FileInputStream stream = new FileInputStream(file);
        try {
          bitmap =  BitmapFactory.decodeStream(stream, null, options2);
        } finally {
          stream.close();
        }
      } catch (OutOfMemoryError e) {
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }

    return bitmap;
  }


  public static File createTempFile(String destinationDirectory, String fileName, String extension) throws IOException {
    return File.createTempFile(fileName, extension, new File(destinationDirectory));
  }

  /**
   * Returns absolute paths of the direct children whose names end with the suffix, or null when
   * the path is not a directory.
   */
  public static ArrayList listFilesWithSuffix(String directory, String suffix) {
    File dir = new File(directory);
    if (dir.isDirectory()) {
      ArrayList files = new ArrayList();
      File[] fileArray = dir.listFiles();
      for (int i = 0; i < fileArray.length; i++) {
        if (fileArray[i].getName().endsWith(suffix)) {
          files.add(fileArray[i].getAbsolutePath());
        }
      }
      return files;
    } else {
      return null;
    }
  }

  /**
   * Recycles every cached bitmap that has not yet been collected but leaves the entries in the
   * map.
   */
  public static void recycleAll() {
    Collection values = cache.values();
    Iterator i = values.iterator();
    while (i.hasNext()) {
      SoftReference reference = (SoftReference) i.next();
      Bitmap bitmap = (Bitmap) reference.get();
      if (bitmap != null) {
        bitmap.recycle();
      }
    }
  }

  public static boolean deleteFile(String filePath) {
    // A missing path counts as successfully deleted.
    if (!BitmapCache.hasFile(filePath)) return true;
    File file = new File(filePath);
    boolean result = false;
    if (file != null) {
      result = file.delete();
    }
    return result;
  }

  public static boolean fileExists(String path, boolean mustBeFile) {
    boolean result = false;
    File file = new File(path);
    if (file.exists()) {
      if (mustBeFile) {
        if (file.isFile()) {
          result = true;
        }
      } else {
        result = true;
      }
    }
    return result;
  }

  public static Bitmap loadBitmap(String filename, int scale) {
    return BitmapCache.decodeCached(filename, scale);
  }

  public static boolean hasFile(String path) {
    return fileExists(path, false);
  }

  /**
   * Makes a mutable RGB_565 copy, then applies a scale of (-1, 1) to flip it horizontally, without
   * filtering.
   */
  public static Bitmap loadMirroredBitmap(String filename, int scale) {
    Bitmap bitmap = decodeCached(filename, scale);
    if (bitmap == null) return null;
    Bitmap canvasBMP = bitmap.copy(Bitmap.Config.RGB_565, true);
    Matrix m = new Matrix();
    m.setScale(-1,1);
    return Bitmap.createBitmap(canvasBMP, 0, 0, canvasBMP.getWidth(), canvasBMP.getHeight(), m, false);
  }

  /**
   * Returns true for any existing path, even a regular file; otherwise it returns whether mkdirs
   * created it.
   */
  public static boolean ensureDirectory(String directoryName) {
    File directory = new File(directoryName);
    if (directory.exists()) {
      return true;
    } else {
      return directory.mkdirs();
    }
  }

  public static Bitmap loadCoastBitmap(String filename) {
    return loadCoastBitmapCached(filename);
  }

  /**
   * A hit returns the referenced bitmap, or null if it was collected. A miss decodes with the
   * given sample size but does not store the result.
   */
  private static Bitmap decodeCached(String filename, int scale) {
    Bitmap bitmap = null;
    SoftReference reference = (SoftReference) cache.get(filename);
    if (reference != null) {
      bitmap = (Bitmap) reference.get();
    } else {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inSampleSize = scale;
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      options.inScaled = false;
      try {
        bitmap = BitmapFactory.decodeFile(filename, options);
      } catch (OutOfMemoryError e) {
        e.printStackTrace();
      }
    }
    return bitmap;
  }

  private static Bitmap loadCoastBitmapCached(String filename) {
    Bitmap bitmap = null;
    String cacheKey = filename + "_coast";
    SoftReference reference = (SoftReference) cache.get(cacheKey);

    if (reference != null) {
      bitmap = (Bitmap) reference.get();
    }
    // Decodes again when the reference is missing or cleared, but not when FAILED_DECODE was
    // recorded. A file that once failed to decode is therefore never retried.
    if (bitmap == null && reference != FAILED_DECODE) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inSampleSize = 10;
      options.inPurgeable = true;

      // The file decoded is the path with "_coast" appended, not the plain filename.
      bitmap = BitmapFactory.decodeFile(cacheKey, options);

      cache.put(filename + "_coast", bitmap == null ? FAILED_DECODE : new SoftReference(bitmap));
    }

    return bitmap;
  }


  /**
   * Samples at 1/20 per side in ARGB_4444, which also uses 2 bytes per pixel but keeps alpha.
   */
  private static Bitmap decodeLowRes(String filename) {

    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = 20;
    options.inPreferredConfig = Bitmap.Config.ARGB_4444;
    options.inPurgeable = true;

    return BitmapFactory.decodeFile(filename, options);
  }

}
