package me.pelrenia.android.util;

import me.pelrenia.android.api.TicketSaveListener;
import me.pelrenia.android.model2.Status;

class ResultListener implements TicketSaveListener {
  final SyncTimer target;
  
  ResultListener(SyncTimer syncTimer) {
    this.target = syncTimer;
  }
  
  @Override
  public void onError() {}
  
  @Override
  public void onSaved(Status status) {
    // started is set before cancelling so SyncCountdownTask.cancel skips its timeout path.
    this.target.started = true;
    this.target.task.cancel();
    // The result reaches the owner through the handler, not on the calling thread.
    this.target.handler.post(new ResultPoster(this, status));
  }
}
