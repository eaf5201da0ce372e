/*
 * Runnable that carries a Status to onResult on the timer's owner, reached through the
 * ResultListener that posted it on the timer's handler.
 */
package me.pelrenia.android.util;

import me.pelrenia.android.model2.Status;

class ResultPoster implements Runnable {
  final ResultListener owner;
  
  private final Status result;
  
  ResultPoster(ResultListener listener, Status status) {
    this.owner = listener;
    this.result = status;
  }
  
  @Override
  public void run() {
    this.owner.target.owner.onResult(this.result);
  }
}
