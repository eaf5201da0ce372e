/*
 * Applies one posted message update on the UI thread. It keeps LocationNotifier's static queue
 * free of equal duplicates, fills the shared payload map, then marks the notifier changed and
 * notifies its observers.
 */
package me.pelrenia.android.util;

import me.pelrenia.android.model.DataMessage;

/**
 * Location update task
 *
 */

class LocationUpdateTask implements Runnable {

  /**
   * Held so the task can call the notifier's setChanged, which is widened to package access for
   * this purpose.
   */
  final LocationNotifier owner;
  private final DataMessage location;
  private final int index;

  /**
   * Constructor
   */

  LocationUpdateTask(LocationNotifier owner, DataMessage location, int index) {
    this.owner = owner;
    this.location = location;
    this.index = index;
  }

  /**
   * Run task
   */

  public void run() {

    // Needs the static queue and payload created by LocationNotifier.initialize. Equality follows
    // DataMessage.equals.
    if (!LocationNotifier.queue.contains(location)) {
      LocationNotifier.queue.add(location);
    } else {

      // An equal entry is removed and the new object appended, so the queue holds one entry per
      // equal message, ordered by its most recent post.
      DataMessage it = (DataMessage)LocationNotifier.queue.get(LocationNotifier.queue.indexOf(location));

      LocationNotifier.queue.remove(it);

      LocationNotifier.queue.add(location);
    }

    // Fill the payload

    LocationNotifier.payload.put("index", index + "");

    // The same map instance is reused, so each run overwrites the previous index and message that
    // observers may still hold.
    LocationNotifier.payload.put("message", location);

    // Notify observers

    owner.setChanged();

    // Observable sends nothing unless setChanged was called first, which is why the calls come in
    // this order.
    owner.notifyObservers(LocationNotifier.payload);

  }
}
