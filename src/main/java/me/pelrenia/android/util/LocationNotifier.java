package me.pelrenia.android.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;

import me.pelrenia.android.BoardActivity;
import me.pelrenia.android.model.DataMessage;

/**
 * Location notifier
 *
 */

public class LocationNotifier extends Observable {

  /**
   * Created lazily without synchronization. initialize replaces the instance, dropping its
   * observers, and resets the payload and queue.
   */
  public static LocationNotifier instance;

  /** Payload */
  static HashMap payload = null;

  /** Queue */
  static ArrayList queue = null;

  /**
   * Initializes the instance
   */

  public static void initialize() {

    instance = new LocationNotifier();

    payload = new HashMap();

    queue = new ArrayList();

  }

  /**
   * Retrieve instance
   * @return instance
   */

  public static LocationNotifier getInstance() {

    if (instance == null) {

      initialize();

    }

    return instance;

  }

  /**
   * Posts an update to the observers on the UI thread
   * @param index
   * @param location
   */

  public void postUpdate(final int index, final DataMessage location) {
    // The update task runs on the UI thread, so queue, payload and observers are touched there.
    BoardActivity.getInstance().runOnUiThread(new LocationUpdateTask(this, location, index));
  }

  /**
   * Exposes setChanged to the update task in this package
   */

  @Override
  protected synchronized void setChanged() {
    // Observable.setChanged is protected, so without this override LocationUpdateTask could not
    // call it.
    super.setChanged();
  }

}
