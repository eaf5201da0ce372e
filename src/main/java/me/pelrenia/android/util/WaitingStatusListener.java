/*
 * On the first non-null waiting status loaded while SyncTimer is not active, sets stopping and
 * starts a CoupleMapper distance check with the push callback; done keeps this to one time.
 * Setting stopping makes UsedStatusListener ignore loads when userIsFirst.
 */
package me.pelrenia.android.util;

import me.pelrenia.android.api.CoupleMapper;
import me.pelrenia.android.api.TicketLoadListener;
import me.pelrenia.android.model2.Status;

class WaitingStatusListener implements TicketLoadListener {
  final SyncTimer target;
  
  private boolean done;
  
  WaitingStatusListener(SyncTimer syncTimer) {
    this.target = syncTimer;
    this.done = false;
  }
  
  @Override
  public synchronized void onError() {
    this.target.isReady = true;
    if (this.done || !this.target.active) {}
  }
  
  @Override
  public synchronized void onLoaded(Status status) {
    if (!this.done && !this.target.active && status != null && status.getDetail().equals("waiting")) {
      this.done = true;
      this.target.stopping = true;
      CoupleMapper.checkDistance(this.target.pushCallback, this.target.userId);
    } 
  }
}
