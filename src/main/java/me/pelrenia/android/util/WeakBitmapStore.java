package me.pelrenia.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.WeakHashMap;

/**
 * Cache of weak references to bitmaps
 *
 */

public class WeakBitmapStore extends BitmapFactory {

  /**
   * Cache
   */

  private static WeakHashMap cache = new WeakHashMap();

  /**
   * Get bitmap from the cache
   * @param key
   * @return bitmap
   */

  public static Bitmap get(String key) {
    // Keys are held weakly and values strongly. An entry disappears once its key String object is
    // unreachable, and missing keys return null.
    return (Bitmap)WeakBitmapStore.cache.get(key);
  }

  /**
   * Save bitmap to the cache
   * @param key
   * @param value
   */


  public static void put(String key, Bitmap value) {
    WeakBitmapStore.cache.put(key, value);
  }
}
