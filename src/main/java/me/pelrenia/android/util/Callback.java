/*
 * Receiver interface for cancel, completion, enabled-state, status-result and remaining-count tick
 * events.
 */
package me.pelrenia.android.util;

import me.pelrenia.android.model2.Status;

public interface Callback {
  void onCancel();
  
  void onComplete();
  
  void onEnabled(boolean overLimit);
  
  void onResult(Status status);
  
  void onTick(int remaining);
}
