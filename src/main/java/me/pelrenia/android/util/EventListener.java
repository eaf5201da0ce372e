/*
 * Bridges session events to SyncTimer. On a report it asks TicketService to check the ticket,
 * passing the timer's cancel callback and its group, couple, partner and other-user ids.
 */
package me.pelrenia.android.util;

import me.pelrenia.android.api.SessionCallback;
import me.pelrenia.android.api.TicketService;
import me.pelrenia.android.model2.Report;

class EventListener implements SessionCallback {
  final SyncTimer target;
  
  EventListener(SyncTimer syncTimer) {
    this.target = syncTimer;
  }
  
  @Override
  public void onError() {
    // A failed update only marks the timer ready.
    this.target.isReady = true;
  }
  
  @Override
  public void onReport(Report report) {
    TicketService.checkTicket(this.target.cancelCallback, this.target.groupId, this.target.coupleId, this.target.partnerId, this.target.otherUserId);
  }
}
