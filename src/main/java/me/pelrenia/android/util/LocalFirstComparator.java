package me.pelrenia.android.util;

import java.util.Comparator;

import me.pelrenia.android.model.DataMessage;

public class LocalFirstComparator implements Comparator {
  private boolean localFirst = false;
  
  private int direction;
  
  public LocalFirstComparator() {
    this.direction = 1;
  }
  
  /**
   * Only exactly "desc" reverses the order; any other string sorts ascending.
   */
  public LocalFirstComparator(String paramString) {
    if (paramString.equals("desc")) {
      this.direction = -1;
    } else {
      this.direction = 1;
    } 
  }
  
  /**
   * Only this constructor enables the flagged-first mode, and direction stays ascending.
   */
  public LocalFirstComparator(boolean paramBoolean) {
    this.localFirst = paramBoolean;
    this.direction = 1;
  }
  
  @Override
  public int compare(Object paramObject1, Object paramObject2) {
    return compareItems((DataMessage)paramObject1, (DataMessage)paramObject2);
  }
  
  public int compareItems(DataMessage paramDataMessage1, DataMessage paramDataMessage2) {
    byte b = 0;
    // In this mode, flagged items sort after unflagged ones, and two unflagged items compare by
    // read time.
    if (this.localFirst) {
      if (paramDataMessage1.isFlagged() && !paramDataMessage2.isFlagged()) {
        Logger.logDebug("cs", "local = true left");
        return 1 * this.direction;
      } 
      if (paramDataMessage2.isFlagged() && !paramDataMessage1.isFlagged()) {
        Logger.logDebug("cs", "local = true right");
        return -1 * this.direction;
      } 
      if (paramDataMessage1.getReadTime() > paramDataMessage2.getReadTime())
        return 1 * this.direction; 
      if (paramDataMessage1.getReadTime() != paramDataMessage2.getReadTime())
        b = -1; 
      return b * this.direction;
    } 
    // Otherwise items compare by timestamp, ascending or reversed by direction.
    if (paramDataMessage1.getTimestamp() > paramDataMessage2.getTimestamp())
      return 1 * this.direction; 
    if (paramDataMessage1.getTimestamp() != paramDataMessage2.getTimestamp())
      b = -1; 
    return b * this.direction;
  }
}
