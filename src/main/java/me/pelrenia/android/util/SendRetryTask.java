/*
 * Counts a ticket hit through TicketHitApi, retrying after failures, and records the outcome on
 * both of SyncTimer's tickets. A counted hit saves both tickets as used with the flag true and
 * sets paused; otherwise both are saved as used with false and paused is cleared.
 */
package me.pelrenia.android.util;

import me.pelrenia.android.api.TicketHitApi;
import me.pelrenia.android.api.TicketHitCountCallback;
import me.pelrenia.android.api.TicketService;
import me.pelrenia.android.model2.Counter;

class SendRetryTask implements TicketHitCountCallback {
  final SyncTimer target;
  
  private int retries;
  
  SendRetryTask(SyncTimer syncTimer) {
    this.target = syncTimer;
    this.retries = 10;
  }
  
  @Override
  public void onFailure() {
    // retries starts at 10, so failures take it from 9 down to 0 with a new request each time, and
    // the failure that drops it to -1 stops the retries: 10 retries at most.
    this.retries--;
    if (this.retries >= 0)
      TicketHitApi.countTicketHit(this, this.target.cacheKey); 
  }
  
  @Override
  public synchronized void onCounted(Counter counter, boolean counted) {
    if (counted) {
      // The first save covers the user and partner-user ids with tokenA, the second the partner
      // and other-user ids with tokenB.
      TicketService.saveTicketNoted(this.target.timeoutCallback, this.target.groupId, this.target.coupleId, this.target.userId, this.target.partnerUserId, "used", true, this.target.tokenA);
      TicketService.saveTicketNoted(this.target.timeoutCallback, this.target.groupId, this.target.coupleId, this.target.partnerId, this.target.otherUserId, "used", true, this.target.tokenB);
      this.target.paused = true;
    } else {
      TicketService.saveTicketNoted(this.target.timeoutCallback, this.target.groupId, this.target.coupleId, this.target.userId, this.target.partnerUserId, "used", false, this.target.tokenA);
      TicketService.saveTicketNoted(this.target.timeoutCallback, this.target.groupId, this.target.coupleId, this.target.partnerId, this.target.otherUserId, "used", false, this.target.tokenB);
      this.target.paused = false;
    } 
  }
}
