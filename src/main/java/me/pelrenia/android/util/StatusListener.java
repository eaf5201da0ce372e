package me.pelrenia.android.util;

import me.pelrenia.android.api.CoupleMapper;
import me.pelrenia.android.api.TicketLoadListener;
import me.pelrenia.android.api.TicketService;
import me.pelrenia.android.model2.Status;

class StatusListener implements TicketLoadListener {
  final SyncTimer target;
  
  StatusListener(SyncTimer paramSyncTimer) {
    this.target = paramSyncTimer;
  }
  
  @Override
  public void onError() {
    this.target.isReady = true;
  }
  
  @Override
  public void onLoaded(Status paramStatus) {
    // Nothing to do once the countdown ran out or a result already arrived.
    if (this.target.active || this.target.started)
      return; 
    // A missing status and an empty detail both save "waiting" for this user.
    if (paramStatus == null) {
      TicketService.saveTicketNoted(this.target.statusCallback, this.target.groupId, this.target.coupleId, this.target.userId, this.target.partnerUserId, "waiting", false, this.target.tokenA);
    } else {
      if (paramStatus.getDetail().equals("")) {
        TicketService.saveTicketNoted(this.target.statusCallback, this.target.groupId, this.target.coupleId, this.target.userId, this.target.partnerUserId, "waiting", false, this.target.tokenA);
        return;
      } 
      // "waiting" means the other side is present, so the couple is mapped; "used" is saved back
      // with its flags; other details are ignored.
      if (paramStatus.getDetail().equals("waiting")) {
        CoupleMapper.checkDistance(this.target.pushCallback, this.target.userId);
      } else if (paramStatus.getDetail().equals("used")) {
        TicketService.saveTicketFull(this.target.doneCallback, this.target.groupId, this.target.coupleId, this.target.userId, this.target.partnerUserId, paramStatus.getDetail(), paramStatus.getEnabled(), paramStatus.getPersisted(), this.target.tokenA);
      } 
    } 
  }
}
