/*
 * Counts a SyncTimer down once per tick, passing each count to the timer's owner through onTick
 * and, while the timer is scheduled, checking tickets on the first ticks. Past zero it marks the
 * timer active and cancels itself. Unless the timer has started, cancel then reports completion,
 * saves an empty ticket and asks for the distance check.
 */
package me.pelrenia.android.util;

import java.util.TimerTask;

import me.pelrenia.android.api.CoupleMapper;
import me.pelrenia.android.api.TicketService;

class SyncCountdownTask extends TimerTask {
  final SyncTimer owner;
  
  private boolean cancelled = false;
  
  SyncCountdownTask(SyncTimer syncTimer) {
    this.owner = syncTimer;
  }
  
  @Override
  public synchronized boolean cancel() {
    boolean bool;
    if (this.owner.started) {
      bool = super.cancel();
    } else {
      // The cancelled flag lets the completion steps run only once, and only after active has been
      // set.
      if (!this.cancelled && this.owner.active) {
        this.cancelled = true;
        this.owner.owner.onComplete();
        TicketService.saveTicket(this.owner.pollCallback, this.owner.groupId, this.owner.coupleId, this.owner.userId, this.owner.partnerUserId, "");
        CoupleMapper.checkDistance(this.owner.stateCallback, this.owner.userId);
      } 
      bool = super.cancel();
    } 
    return bool;
  }
  
  @Override
  public synchronized void run() {
    // once scheduled, checks the ticket state on every tick from the first ten below the start
    if (this.owner.scheduled) {
      // With limit 30 on the first scheduled tick, retryCount becomes 20, so checks run while
      // limit goes from 30 to 20, which is eleven ticks.
      if (this.owner.retryCount == 0)
        this.owner.retryCount = this.owner.limit - 10; 
      if (this.owner.limit >= this.owner.retryCount) {
        if (this.owner.userIsFirst)
          TicketService.checkTicket(this.owner.pingCallback, this.owner.groupId, this.owner.coupleId, this.owner.partnerId, this.owner.otherUserId); 
        TicketService.checkTicket(this.owner.retryCallback, this.owner.groupId, this.owner.coupleId, this.owner.userId, this.owner.partnerUserId);
        SyncTimer syncTimer = this.owner;
        syncTimer.errorCount++;
      } 
    } 
    // onTick sees the count before the decrement, so a start of 30 reports 30 down to 0.
    this.owner.owner.onTick(this.owner.limit);
    SyncTimer syncTimer = this.owner;
    syncTimer.limit--;
    if (this.owner.limit < 0) {
      this.owner.active = true;
      this.owner.scheduled = false;
      cancel();
    } 
  }
  
  @Override
  public long scheduledExecutionTime() {
    return super.scheduledExecutionTime();
  }
}
