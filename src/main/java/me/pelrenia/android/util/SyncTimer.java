package me.pelrenia.android.util;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import me.pelrenia.android.api.MessageFindListener;
import me.pelrenia.android.api.MessageTasks;
import me.pelrenia.android.api.TicketHitCountCallback;
import me.pelrenia.android.api.TicketLoadListener;
import me.pelrenia.android.api.TicketSaveListener;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.GeoCoordinate;
import me.pelrenia.android.model.UserProfile;

/**
 * Couple sync timer
 */
public class SyncTimer extends Timer {

  /**
   * Limit every timer starts with. DELAY_MS is the period of the countdown task.
   */
  private static final int DEFAULT_LIMIT = 20;
  private static final int DELAY_MS = 1000;

  SyncCountdownTask task;
  boolean active = false;
  boolean scheduled = false;
  Handler handler = new Handler();
  int retryCount = 0;
  int errorCount = 0;
  boolean started = false;
  boolean paused = false;
  boolean userIsFirst = false;
  boolean stopping = false;
  public boolean isReady = false;

  /**
   * Constructor
   * @param owner
   * @param context
   * @param profile
   * @param message
   */

  public SyncTimer(Callback owner,
                   Context context,
                   UserProfile profile,
                   DataMessage message) {

    // Field initializers, including the callbacks built with this, have already run at this point.
    // So locationListener is set before the LocationHelper below receives it.
    this.owner = owner;
    this.settings = profile;
    this.profile = message;
    this.geoPoint = null;
    this.context = context;
    this.groupId = Preferences.getStringOrEmpty(context, "couple_group_id");
    this.coupleId = Preferences.getStringOrEmpty(context, "couple_id");
    this.userId = Preferences.getStringOrEmpty(context, "user_id");
    this.partnerId = Preferences.getStringOrEmpty(context, "partner_id");
    this.userIsFirst = Preferences.getBooleanOrFalse(context, "is_user_id1");
    // getRoomId must not be null. Exactly one of partnerUserId and otherUserId ends up holding the
    // message URI; the other stays null.
    if (message.getRoomId().equals(this.userId)) {
      this.partnerUserId = message.getText();
      this.otherUserId = null;
    } else {
      this.otherUserId = message.getText();
      this.partnerUserId = null;
    }
    this.cacheKey = message.getExtraInfo();
    this.tokenA = message.getExtraInfo();
    this.tokenB = message.getExtraInfo();
    this.limit = DEFAULT_LIMIT;
    this.interval = message.getCount();
    this.locator = new LocationHelper(context, locationListener);
  }

  /** Callback */
  Callback owner;

  /** Settings */
  UserProfile settings;

  /**
   * Profile
   */
  DataMessage profile;

  /** Current location */
  GeoCoordinate geoPoint;

  /** Context */
  private Context context;

  /** Couple group id */
  String groupId;

  /** Couple id */
  String coupleId;

  /** User id */
  String userId;

  /** Partner id */
  String partnerId;

  /** Partner user id */
  String partnerUserId;

  /** Other user id */
  String otherUserId;

  /** Location */
  private LocationHelper locator;

  /** Cache key */
  String cacheKey;

  /** Token */
  String tokenA;

  /** Token */
  String tokenB;

  /** Limit */
  int limit;

  /** Internal */
  MessageFindListener sendCallback = new FetchCallback(this);

  /** Internal */
  me.pelrenia.android.api.CoupleDistanceListener stateCallback =
      new DeferredResultForwarder(this);

  /** Internal */
  TicketLoadListener pingCallback = new WaitingStatusListener(this);

  /** Internal */
  TicketLoadListener retryCallback = new UsedStatusListener(this);

  /** Internal */
  TicketHitCountCallback errorCallback = new SendRetryTask(this);

  /** Internal */
  TicketSaveListener statusCallback = new FlagListener(this);

  /** Internal */
  TicketLoadListener cancelCallback = new StatusListener(this);

  /** Done callback */
  TicketSaveListener doneCallback = new ResultListener(this);

  /** Session callback */
  me.pelrenia.android.api.SessionCallback sessionCallback =
      new EventListener(this);

  /** Push callback */
  me.pelrenia.android.api.CoupleDistanceListener pushCallback = new UsageCallback(this);

  /** Timeout callback */
  TicketSaveListener timeoutCallback = new PairMatcher(this);

  /** Location callback */
  private LocationCallback locationListener = new SyncLocationCallback(this);

  /** No op */
  TicketSaveListener pollCallback = new NoOpCallback(this);

  /** Count passed with message requests */
  int interval;

  /**
   * Schedule send request
   * @param session
   */

  void scheduleSend(me.pelrenia.android.model2.Status session) {

    // Each call makes its own Timer, and so its own thread. The check runs once, 3000 ms later,
    // and the Timer is then cancelled so its thread ends.
    final Timer timer = new Timer();
    final DelayedCheckTask delayedCheckTask = new DelayedCheckTask(this, session);

    // Schedule check request

    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        try {
          delayedCheckTask.run();
        } finally {
          timer.cancel();
        }
      }
    }, 3000);
  }

  /**
   * Random sampling with the given percentage
   * @param sampleRate
   * @return
   */

  boolean isSampled(float sampleRate) {

    // Draws 0..99999 and takes sampleRate as a percentage. For example, 5.0 gives 5000, and the <=
    // lets 5001 of 100000 draws pass, just over 5%.
    long nextValue = new Random().nextInt(100000);
    long sampling = (long)(sampleRate * 1000L);

    return (nextValue <= sampling);
  }

  /**
   * Determines whether location is ready
   * @return if enabled
   */

  public boolean isLocationReady() {
    return locator.isLocationEnabled();
  }

  /**
   * Starts the timer
   */

  public void start() {

    // Each call schedules a new countdown task that runs at once and then every DELAY_MS. If the
    // timer has been cancelled, schedule throws IllegalStateException.
    scheduled = false;
    task = new SyncCountdownTask(this);
    schedule(task, 0, DELAY_MS);
    Location location = locator.requestLocation();
    // Falls back to the stored bucket coordinates when requestLocation has no fix. A real fix can
    // still arrive later through locationListener.
    if (location == null) {
      location = new Location("bucket");
      location.setLatitude(Preferences.getFloatOrMinusOne(context, "bucket_location_lat"));
      location.setLongitude(Preferences.getFloatOrMinusOne(context, "bucket_location_lon"));
    }

    if (location != null) {
      geoPoint = new GeoCoordinate();
      geoPoint.setLatitude(location.getLatitude());
      geoPoint.setLongitude(location.getLongitude());

      // Retrieve new messages

      if (otherUserId == null) {
        MessageTasks.findMessageByValue(
            sendCallback,
            groupId,
            coupleId,
            partnerId,
            tokenA,
            interval);
      } else {
        MessageTasks.findMessageByValue(
            sendCallback,
            groupId,
            coupleId,
            userId,
            tokenA,
            interval);
      }
    }
  }
}
