package me.pelrenia.android;

/**
 * Notify listeners about a filename that was saved from a byte array.
 */
public interface ImageSaveListener {
  /**
   * Called on the UI thread with the target path, even when writing to it failed.
   */
  public void onPathReady(String savedPath);
}
