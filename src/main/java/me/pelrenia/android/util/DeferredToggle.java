/*
 * Runnable that passes its stored boolean to onEnabled on the object reached through three owner
 * links, starting from its DeferredResultForwarder.
 */
package me.pelrenia.android.util;

class DeferredToggle implements Runnable {
  final DeferredResultForwarder owner;
  
  private final boolean flag;
  
  DeferredToggle(DeferredResultForwarder param1DeferredResultForwarder, boolean param1Boolean) {
    this.owner = param1DeferredResultForwarder;
    this.flag = param1Boolean;
  }
  
  @Override
  public void run() {
    this.owner.owner.owner.onEnabled(this.flag);
  }
}
