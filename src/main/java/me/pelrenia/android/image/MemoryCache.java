/*
 * Memory-bounded bitmap cache keyed by url, kept in an access-ordered synchronized map. put adds
 * only keys that are not yet present and then evicts least recently used entries until the byte
 * total fits maxSize. get, clear and put catch their own exceptions, so callers never see one.
 */
package me.pelrenia.android.image;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache
{
  // Access-ordered, so iteration starts at the least recently used entry
  private Map<String, Bitmap> entries = Collections.synchronizedMap(new LinkedHashMap(10, 1.5F, true));
  /**
   * Running total of the row-byte sizes of the cached bitmaps, kept by put, trimToSize and clear.
   */
  private long currentSize = 0L;
  private long maxSize = 1000000L;

  public MemoryCache() {
    // A quarter of the maximum heap; for example, a 256 MB limit gives 64 MB.
    setMaxSize(Runtime.getRuntime().maxMemory() / 4L);
  }

  private void trimToSize() {
    if (this.currentSize > this.maxSize) {
      Iterator iter = this.entries.entrySet().iterator();
      while (iter.hasNext()) {
        Map.Entry entry = (Map.Entry)iter.next();
        this.currentSize -= sizeOf((Bitmap)entry.getValue());
        iter.remove();
        if (this.currentSize <= this.maxSize)
          break;
      }
    }
  }

  long sizeOf(Bitmap value)
  {
    if (value == null) {
      return 0L;
    }
    // Row bytes times height; for example, a 120x120 ARGB_4444 bitmap gives 240 times 120, or
    // 28800.
    return value.getRowBytes() * value.getHeight();
  }

  public Bitmap get(String id)
  {
    Bitmap bmp  = null;
    try
    {
    if (!this.entries.containsKey(id)) {
      bmp = null;
    }
    else {
     bmp = this.entries.get(id);
    }
    } catch (NullPointerException ex)
    {
      ex.printStackTrace();
      bmp = null;
    }
    return bmp;
  }

  public void clear()
  {
    try
    {
      this.entries.clear();
      this.currentSize = 0L;
    }
    catch (NullPointerException ex) {
      ex.printStackTrace();
    }
  }

  public void setMaxSize(long maxSize) {
    this.maxSize = maxSize;
  }

  public void put(String key, Bitmap value)
  {
    try
    {
      // A key that is already present keeps its old bitmap, and the new one is discarded.
      if (!this.entries.containsKey(key))
      {
        this.currentSize -= sizeOf(this.entries.get(key));
        this.entries.put(key, value);
        this.currentSize += sizeOf(value);
        trimToSize();
      }
    }
    catch (Throwable th) {
      th.printStackTrace();
    }
  }

  /**
   * Returns the live map, so changes made through it skip the size accounting.
   */
  public Map<String, Bitmap> getEntries()
  {
    return this.entries;
  }
}
