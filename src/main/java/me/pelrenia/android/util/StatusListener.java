/*
 * Acts on the loaded ticket status for SyncTimer unless the timer is already active or started. A
 * missing status or an empty detail saves the ticket as waiting with tokenA; waiting starts a
 * CoupleMapper distance check with the push callback; used saves the full status again through the
 * done callback, keeping its enabled and persisted values. Any other detail is ignored, and load
 * errors only set isReady.
 */
package me.pelrenia.android.util;

import me.pelrenia.android.api.CoupleMapper;
import me.pelrenia.android.api.TicketLoadListener;
import me.pelrenia.android.api.TicketService;
import me.pelrenia.android.model2.Status;

class StatusListener implements TicketLoadListener {
  final SyncTimer target;
  
  StatusListener(SyncTimer syncTimer) {
    this.target = syncTimer;
  }
  
  @Override
  public void onError() {
    this.target.isReady = true;
  }
  
  @Override
  public void onLoaded(Status status) {
    if (this.target.active || this.target.started)
      return; 
    if (status == null) {
      TicketService.saveTicketNoted(this.target.statusCallback, this.target.groupId, this.target.coupleId, this.target.userId, this.target.partnerUserId, "waiting", false, this.target.tokenA);
    } else {
      if (status.getDetail().equals("")) {
        TicketService.saveTicketNoted(this.target.statusCallback, this.target.groupId, this.target.coupleId, this.target.userId, this.target.partnerUserId, "waiting", false, this.target.tokenA);
        return;
      } 
      if (status.getDetail().equals("waiting")) {
        CoupleMapper.checkDistance(this.target.pushCallback, this.target.userId);
      } else if (status.getDetail().equals("used")) {
        TicketService.saveTicketFull(this.target.doneCallback, this.target.groupId, this.target.coupleId, this.target.userId, this.target.partnerUserId, status.getDetail(), status.getEnabled(), status.getPersisted(), this.target.tokenA);
      } 
    } 
  }
}
