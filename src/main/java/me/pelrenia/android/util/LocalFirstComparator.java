/*
 * Orders DataMessage items in ascending order, or reversed when direction is -1. With localFirst
 * set, flagged items sort after unflagged ones and ties fall back to read time; otherwise only
 * timestamps are compared. Only the boolean constructor sets localFirst, and it fixes direction at
 * 1, so flagged mode is always ascending.
 */
package me.pelrenia.android.util;

import java.util.Comparator;

import me.pelrenia.android.model.DataMessage;

public class LocalFirstComparator implements Comparator {
  private boolean localFirst = false;
  
  private int direction;
  
  public LocalFirstComparator() {
    this.direction = 1;
  }
  
  public LocalFirstComparator(String order) {
    if (order.equals("desc")) {
      this.direction = -1;
    } else {
      this.direction = 1;
    } 
  }
  
  public LocalFirstComparator(boolean flaggedMode) {
    this.localFirst = flaggedMode;
    this.direction = 1;
  }
  
  @Override
  public int compare(Object left, Object right) {
    return compareItems((DataMessage)left, (DataMessage)right);
  }
  
  public int compareItems(DataMessage left, DataMessage right) {
    // b stays 0 for equal values and becomes -1 when the left value is smaller, so each branch
    // returns -1, 0 or 1 times direction; read times 4 and 7, for example, give -direction.
    byte b = 0;
    if (this.localFirst) {
      if (left.isFlagged() && !right.isFlagged()) {
        Logger.logDebug("cs", "local = true left");
        return 1 * this.direction;
      } 
      if (right.isFlagged() && !left.isFlagged()) {
        Logger.logDebug("cs", "local = true right");
        return -1 * this.direction;
      } 
      if (left.getReadTime() > right.getReadTime())
        return 1 * this.direction; 
      if (left.getReadTime() != right.getReadTime())
        b = -1; 
      return b * this.direction;
    } 
    if (left.getTimestamp() > right.getTimestamp())
      return 1 * this.direction; 
    if (left.getTimestamp() != right.getTimestamp())
      b = -1; 
    return b * this.direction;
  }
}
