/*
 * Handles status loads for SyncTimer, ignoring them once done is set, while the timer is active,
 * or while stopping is set and the user is first. The first load whose detail is used calls
 * onCancel, marks the timer started and hands the status to scheduleSend; done then blocks later
 * loads.
 */
package me.pelrenia.android.util;

import me.pelrenia.android.api.TicketLoadListener;
import me.pelrenia.android.model2.Status;

class UsedStatusListener implements TicketLoadListener {
  final SyncTimer target;
  
  private boolean done;
  
  UsedStatusListener(SyncTimer syncTimer) {
    this.target = syncTimer;
    this.done = false;
  }
  
  @Override
  public synchronized void onError() {
    if (this.done || !this.target.active) {}
  }
  
  @Override
  public synchronized void onLoaded(Status status) {
    if (!this.done && !this.target.active && (!this.target.stopping || !this.target.userIsFirst)) {
      SyncTimer syncTimer = this.target;
      // Each answered check undoes one increment made per tick in SyncCountdownTask.run.
      syncTimer.errorCount--;
      if (status != null && status.getDetail().equals("used")) {
        this.done = true;
        this.target.owner.onCancel();
        this.target.started = true;
        this.target.scheduleSend(status);
      } 
    } 
  }
}
