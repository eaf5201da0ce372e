package me.pelrenia.android.util;

import java.util.Comparator;

import me.pelrenia.android.model.Feed;

public class ItemOrderComparator implements Comparator {
  private int direction;
  
  public ItemOrderComparator() {
    this.direction = 1;
  }
  
  /**
   * Only exactly "desc" reverses the order; any other string sorts ascending.
   */
  public ItemOrderComparator(String paramString) {
    if (paramString.equals("desc")) {
      this.direction = -1;
    } else {
      this.direction = 1;
    } 
  }
  
  @Override
  public int compare(Object paramObject1, Object paramObject2) {
    return compareItems((Feed)paramObject1, (Feed)paramObject2);
  }
  
  public int compareItems(Feed paramFeed1, Feed paramFeed2) {
    // Orders by end time; equal times compare as 0, so a stable sort keeps their input order.
    return (paramFeed1.getEndTime() > paramFeed2.getEndTime()) ? (1 * this.direction) : ((paramFeed1.getEndTime() == paramFeed2.getEndTime()) ? 0 : ((-1) * this.direction));
  }
}
