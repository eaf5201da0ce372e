/*
 * Save listener for SyncTimer: a failed save sets isReady, and a successful one sets scheduled
 * without looking at the returned status.
 */
package me.pelrenia.android.util;

import me.pelrenia.android.api.TicketSaveListener;
import me.pelrenia.android.model2.Status;

class FlagListener implements TicketSaveListener {
  final SyncTimer target;
  
  FlagListener(SyncTimer syncTimer) {
    this.target = syncTimer;
  }
  
  @Override
  public void onError() {
    this.target.isReady = true;
  }
  
  @Override
  public void onSaved(Status status) {
    // A successful save lets SyncCountdownTask start its per-tick checks.
    this.target.scheduled = true;
  }
}
