/*
 * Orders Feed items by end time, ascending by default and descending when built with exactly
 * "desc". The comparator is raw, so compare casts both arguments to Feed.
 */
package me.pelrenia.android.util;

import java.util.Comparator;

import me.pelrenia.android.model.Feed;

public class ItemOrderComparator implements Comparator {
  private int direction;
  
  public ItemOrderComparator() {
    this.direction = 1;
  }
  
  public ItemOrderComparator(String order) {
    if (order.equals("desc")) {
      this.direction = -1;
    } else {
      this.direction = 1;
    } 
  }
  
  @Override
  public int compare(Object left, Object right) {
    return compareItems((Feed)left, (Feed)right);
  }
  
  public int compareItems(Feed left, Feed right) {
    // Equal end times give 0; for example, with "desc" an end time of 5 against 3 gives -1.
    return (left.getEndTime() > right.getEndTime()) ? (1 * this.direction) : ((left.getEndTime() == right.getEndTime()) ? 0 : ((-1) * this.direction));
  }
}
