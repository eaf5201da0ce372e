/*
 * Turns accelerometer readings into three phone gestures and, for each, starts a load that posts a
 * board message. onSensorChanged low-pass filters gravity, takes a new value per axis at most
 * every 100 ms, picks a sideways (yoko), lengthwise (tate) or face-down (pata) candidate, and
 * calls startImageLoad once a motion settles or the tilt passes its threshold. Each firing sets
 * flagResetTimer, which mutes the sensor handler until ResetGestureDelayedTask clears it five
 * seconds later. Results reach the LoadCallback through GestureResultListener or onSaved;
 * playGesture separately sends a fixed or count-chosen illustration straight to the board.
 */
package me.pelrenia.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.CountDownTimer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.pelrenia.android.api.CoupleLoadListener;
import me.pelrenia.android.api.MessageSaveListener;
import me.pelrenia.android.data.ItemChangeListener;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.EmojiHelper;
import me.pelrenia.android.model.Illust;
import me.pelrenia.android.model2.Report;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.Preferences;

public class FurupataGestureDetector implements SensorEventListener, CoupleLoadListener, MessageSaveListener {

    /**
     * Thresholds in accelerometer units: a change above MOTION_THRESHOLD (17) on X or Y marks a
     * motion, and each later sample whose X and Y changes are both under STILL_THRESHOLD (5)
     * counts toward SWING_COUNT.
     */
    private static final int STILL_THRESHOLD = 5 * 1;
    private static final int MOTION_THRESHOLD = 17 * 1;
    private static final int SWING_COUNT = 2;
    LoadCallback resultHandler;
    private WeakReference<Context> contextRef;
    private static final float AXIS_SCALE = 1.f;
    private static final float DELTA_SCALE = 1.f;
    /**
     * Share of the previous gravity estimate kept on each sample, so each new reading adds 0.2;
     * the same factor also scales tilt and deltaZ in onSensorChanged.
     */
    private static final float GRAVITY_FILTER = 0.8f;
    /**
     * tilt is 0.8 times filtered Z gravity, so a face-down phone settling near -9.8 gives about
     * -7.84, which is below -7 and arms pata.
     */
    private static final float TILT_THRESHOLD = 7;
    /**
     * An axis takes a new reading only when more than this many ms have passed since its last one;
     * events in between keep the old value.
     */
    private static final int DEBOUNCE_MS_X = 100;
    private static final int DEBOUNCE_MS_Y = 100;
    private static final int DEBOUNCE_MS_Z = 100;
    /**
     * Type names matched by playGesture; onSensorChanged instead passes the keys tate, yoko and
     * pata to startImageLoad.
     */
    public static final String ORIENTATION_HORIZONTAL = "horizontal";
    public static final String ORIENTATION_VERTICAL = "vertical";
    public static final String ORIENTATION_PATA = "pata";
    /**
     * Lookup keys for orientationLabels; the map is filled with the literals tate, yoko and pata,
     * so a lookup finds a label only while these fields keep those values.
     */
    public static String ORIENTATION_TATE = "tate";
    public static String ORIENTATION_YOKO = "yoko";
    public static String pataKey = "pata";
    public static String defaultOrientation = "any";
    private String currentOrientation;
    /**
     * One-shot switch read by playGesture: when set, the next call only closes the dialog and
     * clears it.
     */
    public static boolean suppressGesture = false;
    private float prevX;
    private float prevY;
    private float prevZ;
    /**
     * False until the first changed sample seeds prev; resetSensorState leaves it true.
     */
    private boolean hasPrevious;
    /**
     * Gravity starts at zero, so the first estimates lag behind the real reading (see the filter
     * in onSensorChanged).
     */
    private float[] gravity = new float[3];
    private float linearAcceleration[] = new float[3];
    private float currentX = 0;
    private float currentY = 0;
    private float currentZ = 0;
    /**
     * Tilt latch: after a pata, tiltArmed stays false until tilt goes above 0, so the phone must
     * turn face-up before another pata can fire.
     */
    private boolean tiltArmed = true;
    private boolean tiltReleaseArmed = true;

    /**
     * Counts still samples seen while motionDetected is set; onSensorChanged resets it to 0 when
     * it reaches SWING_COUNT with motion set.
     */
    int swingCount = 0;
    boolean motionDetected = false;
    /**
     * A triggered flag blocks a repeat of that gesture, and for yoko and tate also the other of
     * the pair, until startImageLoad or a reset task clears it.
     */
    boolean pataTriggered = false;
    boolean yokoCandidate = false;
    boolean tateCandidate = false;
    boolean pataCandidate = false;
    /**
     * flagResetTimer doubles as the mute gate: while it is non-null, onSensorChanged updates the
     * gravity filter and returns.
     */
    Timer flagResetTimer = null;
    Timer playbackTimer = null;
    CountDownTimer pataCountdown = null;
    CountDownTimer yokoCountdown = null;
    CountDownTimer tateCountdown = null;
    boolean yokoTriggered = false;
    boolean tateTriggered = false;
    private SensorManager sensorManager;
    int resetCountA = 0;
    int resetCountB = 0;
    /**
     * Maps each gesture key to the user's preference text; filled in the constructor and read back
     * as String in onSensorChanged.
     */
    private HashMap orientationLabels = new HashMap();

    public FurupataGestureDetector(Context context, LoadCallback resultHandler) {
        this(context, resultHandler, defaultOrientation);
    }

    /**
     * Registers this listener for every accelerometer the SensorManager lists, at game rate;
     * unregisterSensor is needed to stop the callbacks.
     */
    public FurupataGestureDetector(Context context, LoadCallback resultHandler, String orientation) {
        this.resultHandler = resultHandler;
        // Only a weak reference is kept, so later Preferences lookups receive whatever
        // contextRef.get() returns, which is null once the context is collected.
        this.contextRef = new WeakReference<Context>(context);

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        final List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        for (Sensor sensor : sensors) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        // Labels are read once here; preference changes made later do not reach this instance.
        String tateLabel = Preferences.getStringOrEmpty(context, "furupata_text_tate");
        String yokoLabel = Preferences.getStringOrEmpty(context, "furupata_text_yoko");
        String pataLabel = Preferences.getStringOrEmpty(context, "furupata_text_pata");
        orientationLabels.put("tate", tateLabel);
        orientationLabels.put("yoko", yokoLabel);
        orientationLabels.put(ORIENTATION_PATA, pataLabel);
    }

    float deltaX = 0;
    float deltaY = 0;
    float deltaZ = 0;
    /**
     * Timestamps start at 0, so the first sensor event refreshes all three axes.
     */
    long lastUpdateX;
    long lastUpdateY;
    long lastUpdateZ;
    int gestureCount;

    /**
     * One listener per detector, handed to every DelayedLoadTask that startImageLoad creates.
     */
    private ItemChangeListener resultListener = new GestureResultListener(this);

    /**
     * Each call makes a new Timer for one ResetGestureDelayedTask; assigning flagResetTimer here
     * is what mutes onSensorChanged until that task sets it back to null.
     */
    private void scheduleFlagReset(int delay) {
        flagResetTimer = new Timer();
        TimerTask resetTask = new ResetGestureDelayedTask(this);
        flagResetTimer.schedule(resetTask, delay);
    }

    /**
     * Runs ResetTimerTask with the given orientation name after delay ms on a fresh Timer kept in
     * playbackTimer.
     */
    private void schedulePlayback(int delay, String orientationName) {
        playbackTimer = new Timer();
        TimerTask resetTask = new ResetTimerTask(this, orientationName);
        playbackTimer.schedule(resetTask, delay);
    }

    void playGesture(String type, int count) {
        BoardActivity.dismissFuruDialog();
        // The furu dialog is closed even for a gesture that is then suppressed.
        if (suppressGesture) {
            suppressGesture = false;
            return;
        }

        // When the user1 flag or is_user_id1 is set and the user2 flag is not, or when neither
        // user1-side flag is set, a fixed illustration per type and sex is sent and the method
        // returns; only with both sides enabled does it fall through to the count-based choice.
        if (Preferences.getBooleanOrFalse(contextRef.get(), "user_id1_newFuruPata_isEnabled") || Preferences.getBooleanOrFalse(contextRef.get(), "is_user_id1")) {
            if (!Preferences.getBooleanOrFalse(contextRef.get(), "user_id2_newFuruPata_isEnabled")) {
                if (type.equals(ORIENTATION_HORIZONTAL)) {
                    KiiApiClient client = new KiiApiClient(BoardActivity.getInstance());
                    Illust eventInfo;
                    // A sex value of 0 picks the 01 set; any other value, including -1 when the
                    // preference is unset, picks the 02 set.
                    if (Preferences.getIntOrMinusOne(contextRef.get(), "sex") == 0) {
                        eventInfo = new Illust("embedillust://01_01", "", "", "", 0,
                                0, 0, 0, 0);
                    } else {
                        eventInfo = new Illust("embedillust://02_01", "", "", "", 0,
                                0, 0, 0, 0);
                    }
                    client.createBoardIllustMessage(eventInfo, BoardActivity.getInstance());
                } else if (type.equals(ORIENTATION_VERTICAL)) {
                    KiiApiClient client = new KiiApiClient(BoardActivity.getInstance());
                    Illust eventInfo;
                    if (Preferences.getIntOrMinusOne(contextRef.get(), "sex") == 0) {
                        eventInfo = new Illust("embedillust://01_02", "", "", "", 0,
                                0, 0, 0, 0);
                    } else {
                        eventInfo = new Illust("embedillust://02_02", "", "", "", 0,
                                0, 0, 0, 0);
                    }
                    client.createBoardIllustMessage(eventInfo, BoardActivity.getInstance());
                } else if (type.equals(ORIENTATION_PATA)) {
                    KiiApiClient client = new KiiApiClient(BoardActivity.getInstance());
                    Illust eventInfo;
                    if (Preferences.getIntOrMinusOne(contextRef.get(), "sex") == 0) {
                        eventInfo = new Illust("embedillust://01_14", "", "", "", 0,
                                0, 0, 0, 0);
                    } else {
                        eventInfo = new Illust("embedillust://02_07", "", "", "", 0,
                                0, 0, 0, 0);
                    }
                    client.createBoardIllustMessage(eventInfo, BoardActivity.getInstance());
                }
                return;
            }
        } else {
            if (type.equals(ORIENTATION_HORIZONTAL)) {
                KiiApiClient client = new KiiApiClient(BoardActivity.getInstance());
                Illust eventInfo;
                if (Preferences.getIntOrMinusOne(contextRef.get(), "sex") == 0) {
                    eventInfo = new Illust("embedillust://01_01", "", "", "", 0,
                            0, 0, 0, 0);
                } else {
                    eventInfo = new Illust("embedillust://02_01", "", "", "", 0,
                            0, 0, 0, 0);
                }
                client.createBoardIllustMessage(eventInfo, BoardActivity.getInstance());
            } else if (type.equals(ORIENTATION_VERTICAL)) {
                KiiApiClient client = new KiiApiClient(BoardActivity.getInstance());
                Illust eventInfo;
                if (Preferences.getIntOrMinusOne(contextRef.get(), "sex") == 0) {
                    eventInfo = new Illust("embedillust://01_02", "", "", "", 0,
                            0, 0, 0, 0);
                } else {
                    eventInfo = new Illust("embedillust://02_02", "", "", "", 0,
                            0, 0, 0, 0);
                }
                client.createBoardIllustMessage(eventInfo, BoardActivity.getInstance());
            } else if (type.equals(ORIENTATION_PATA)) {
                KiiApiClient client = new KiiApiClient(BoardActivity.getInstance());
                Illust eventInfo;
                if (Preferences.getIntOrMinusOne(contextRef.get(), "sex") == 0) {
                    eventInfo = new Illust("embedillust://01_14", "", "", "", 0,
                            0, 0, 0, 0);
                } else {
                    eventInfo = new Illust("embedillust://02_07", "", "", "", 0,
                            0, 0, 0, 0);
                }
                client.createBoardIllustMessage(eventInfo, BoardActivity.getInstance());
            }
            // A type matching none of the three names sends nothing here but still returns.
            return;
        }

        // Reached only when the user1 side and the user2 flag are both enabled.
        Illust eventInfo = null;
        if (type.equals(ORIENTATION_HORIZONTAL)) {
            // Counts map to list positions: 1 to 4 give 0 to 3, 5 through 7 share 4, and 8 gives
            // 5; any other count, such as 0 or 9, leaves eventInfo null so nothing is sent.
            if (count == 1) {
                // Select #1
                eventInfo = EmojiHelper.getLoveIllusts().get(0);
            } else if (count == 2) {
                // Select #2
                eventInfo = EmojiHelper.getLoveIllusts().get(1);
            } else if (count == 3) {
                // Select #3
                eventInfo = EmojiHelper.getLoveIllusts().get(2);
            } else if (count == 4) {
                // Select #4
                eventInfo = EmojiHelper.getLoveIllusts().get(3);
            } else if (count == 5 || count == 6 || count == 7) {
                // Select #5
                eventInfo = EmojiHelper.getLoveIllusts().get(4);
            } else if (count == 8) {
                // Select #6
                eventInfo = EmojiHelper.getLoveIllusts().get(5);
            }
        } else if (type.equals(ORIENTATION_VERTICAL)) {
            // Same count mapping as the horizontal branch, over the angry list.
            if (count == 1) {
                // Select #1
                eventInfo = EmojiHelper.getAngryIllusts().get(0);
            } else if (count == 2) {
                // Select #2
                eventInfo = EmojiHelper.getAngryIllusts().get(1);
            } else if (count == 3) {
                // Select #3
                eventInfo = EmojiHelper.getAngryIllusts().get(2);
            } else if (count == 4) {
                // Select #4
                eventInfo = EmojiHelper.getAngryIllusts().get(3);
            } else if (count == 5 || count == 6 || count == 7) {
                // Select #5
                eventInfo = EmojiHelper.getAngryIllusts().get(4);
            } else if (count == 8) {
                // Select #6
                eventInfo = EmojiHelper.getAngryIllusts().get(5);
            }
        } else if (type.equals(ORIENTATION_PATA)) {
            // pata ignores count and chooses by sex alone.
            if (Preferences.getIntOrMinusOne(contextRef.get(), "sex") == 0) {
                eventInfo = new Illust("embedillust://sorry_wolf", "", "", "", 0,
                        0, 0, 0, 0);
            } else {
                eventInfo = new Illust("embedillust://sorry_sheep", "", "", "", 0,
                        0, 0, 0, 0);
            }
        }
        if (eventInfo != null) {
            KiiApiClient client = new KiiApiClient(BoardActivity.getInstance());
            client.createBoardIllustMessage(eventInfo, BoardActivity.getInstance());
        }
    }

    /**
     * Clears every triggered flag and the sensor state before the load starts; callers in
     * onSensorChanged set their own flag afterwards, since setting it before this call would be
     * undone.
     */
    void startImageLoad(String key, String resultOrientation) {

        // 処理
        pataTriggered = false;
        yokoTriggered = false;
        tateTriggered = false;

        // With prev and current zeroed, the next reading is compared against 0 rather than against
        // the last value.
        resetSensorState();

        final DelayedLoadTask loadTask = new DelayedLoadTask(this, resultOrientation, key, contextRef.get(),
                resultHandler, resultListener);
        // The key and orientation travel through the constructor, so execute gets an empty array.
        loadTask.execute(new String[0]);
    }

    /**
     * hasPrevious, gravity, the timestamps, swingCount and motionDetected keep their values.
     */
    private void resetSensorState() {
        deltaX = 0;
        deltaY = 0;
        deltaZ = 0;
        prevX = 0;
        prevY = 0;
        prevZ = 0;
        currentX = 0;
        currentY = 0;
        currentZ = 0;
    }

    /**
     * 250 ms variant of scheduleFlagReset; ResetGestureTask clears the same fields.
     */
    private void scheduleQuickReset() {
        flagResetTimer = new Timer();
        TimerTask resetTask = new ResetGestureTask(this);
        flagResetTimer.schedule(resetTask, 250);
    }

    /**
     * Cancels the running countdown of this kind before replacing it, so each field drives at most
     * one; 6000 ms total with 1000 ms ticks.
     */
    private void startYokoCountdown() {
        if (yokoCountdown != null) {
            yokoCountdown.cancel();
        }
        yokoCountdown = new HorizontalCountDownTimer(this, 6000, 1000);
        yokoCountdown.start();
    }

    /**
     * Same replace-then-start pattern with 4000 ms total and 1000 ms ticks.
     */
    private void startTateCountdown() {
        if (tateCountdown != null) {
            tateCountdown.cancel();
        }
        tateCountdown = new PataCountDownTimer(this, 4000, 1000);
        tateCountdown.start();
    }

    /**
     * Same pattern again, 6000 ms total with 1000 ms ticks.
     */
    private void startPataCountdown() {
        if (pataCountdown != null) {
            pataCountdown.cancel();
        }
        pataCountdown = new VerticalCountDownTimer(this, 6000, 1000);
        pataCountdown.start();
    }

    public void unregisterSensor() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onLoaded(Report report) {
    }

    /**
     * A saved message is marked sent before it reaches resultHandler; save failures and errors end
     * in the empty callbacks.
     */
    @Override
    public void onSaved(final DataMessage result) {
        result.setSent(true);
        resultHandler.onReceived(result);
    }

    public String getCurrentOrientation() {
        return currentOrientation;
    }

    @Override
    public void onSaveFailed() {
    }

    @Override
    public void onError() {
    }

    /**
     * synchronized serialises sensor callbacks on this detector; the Timer tasks that clear
     * flagResetTimer and the flags do not take this lock.
     */
    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        // Gravity keeps 80% of its old value plus 20% of the reading, and linear acceleration is
        // the reading minus that estimate. Example: from 0, a steady z of -9.8 gives gravity
        // -1.96, then -3.53, approaching -9.8.
        gravity[0] = GRAVITY_FILTER * gravity[0] + (1 - GRAVITY_FILTER) * event.values[0];
        gravity[1] = GRAVITY_FILTER * gravity[1] + (1 - GRAVITY_FILTER) * event.values[1];
        gravity[2] = GRAVITY_FILTER * gravity[2] + (1 - GRAVITY_FILTER) * event.values[2];
        linearAcceleration[0] = event.values[0] - gravity[0];
        linearAcceleration[1] = event.values[1] - gravity[1];
        linearAcceleration[2] = event.values[2] - gravity[2];
        float tilt = GRAVITY_FILTER * gravity[2];

        // Filtering runs before this check, so the gravity estimate stays current while gestures
        // are muted.
        if (flagResetTimer != null) {
            // 残像フラグが立っている場合は何もしない
            return;
        }
        // 更新を制限
        long curTime = System.currentTimeMillis();
        // Example: after an X update at 1000 ms, an event at 1050 keeps the old currentX and one
        // at 1101 takes the new value. currentZ takes the raw Z reading rather than linear
        // acceleration.
        if ((curTime - lastUpdateX) > DEBOUNCE_MS_X) {
            lastUpdateX = curTime;
            currentX = linearAcceleration[0];
        }
        if ((curTime - lastUpdateY) > DEBOUNCE_MS_Y) {
            lastUpdateY = curTime;
            currentY = linearAcceleration[1];
        }
        if ((curTime - lastUpdateZ) > DEBOUNCE_MS_Z) {
            lastUpdateZ = curTime;
            currentZ = event.values[2];
        }
        // Events between throttled updates leave every current equal to prev and are skipped here.
        if ((prevX != currentX) || (prevY != currentY) || (prevZ != currentZ)) {
            // The very first changed sample only seeds prev; after resetSensorState hasPrevious
            // stays true, so the next delta is measured from 0.
            if (!hasPrevious) {
                prevX = currentX;
                prevY = currentY;
                prevZ = currentZ;
                hasPrevious = true;
            } else {
                deltaX = Math.abs(prevX - currentX) * AXIS_SCALE;
                deltaY = Math.abs(prevY - currentY) * AXIS_SCALE;
                deltaZ = linearAcceleration[2] * GRAVITY_FILTER;

                // Direction is chosen only while no motion is pending, so it locks once a motion
                // crosses the threshold; the larger of deltaX and deltaY wins and a tie keeps the
                // previous candidate.
                if (!motionDetected) {
                    if (deltaX > deltaY) {
                        yokoCandidate = true;
                        tateCandidate = false;
                        pataCandidate = false;
                    } else if (deltaY > deltaX) {
                        tateCandidate = true;
                        yokoCandidate = false;
                        pataCandidate = false;
                    }
                    // A face-down tilt overrides the swing direction and disarms itself; once tilt
                    // rises above 0, the candidates are cleared and the latch is re-armed.
                    if (tilt < -TILT_THRESHOLD && tiltArmed) {
                        tateCandidate = false;
                        yokoCandidate = false;
                        pataCandidate = true;
                        tiltReleaseArmed = true;
                        tiltArmed = false;
                    } else if (tilt > 0 && tiltReleaseArmed) {
                        tateCandidate = false;
                        yokoCandidate = false;
                        pataCandidate = false;
                        tiltArmed = true;
                        tiltReleaseArmed = false;
                    }
                }

                // Any of deltaX, deltaY or tilt above 17 sets motion, which stays set until the
                // swing check below clears it.
                if (deltaX > MOTION_THRESHOLD) {
                    motionDetected = true;
                }
                if (deltaY > MOTION_THRESHOLD) {
                    motionDetected = true;
                }
                if (tilt > MOTION_THRESHOLD) {
                    motionDetected = true;
                }
                prevX = currentX;
                prevY = currentY;
                prevZ = currentZ;

                // Example: deltaX 20 sets motionDetected but does not count, since 20 is not under
                // 5; the next two samples with both deltas under 5 bring swingCount to 2.
                if (deltaX < STILL_THRESHOLD && deltaY < STILL_THRESHOLD) {
                    if (motionDetected) {
                        swingCount++;
                    }
                }
                // Pata does not wait for swings and fires as soon as its candidate is set; the
                // five-second mute then begins.
                if (pataCandidate && !pataTriggered) {
                    Logger.logDebug("cs", " --------------------------- PATA");
                    String result = (String) orientationLabels.get(pataKey);
                    startImageLoad(pataKey, result);
                    scheduleFlagReset(5000);
                    pataTriggered = true;
                    pataCandidate = false;
                }
                // Yoko and tate each block the other; swingCount and motionDetected are reset even
                // if neither candidate is set, so a motion with no direction is dropped.
                if (swingCount == SWING_COUNT && motionDetected) {
                    if (yokoCandidate && !tateTriggered) {
                        Logger.logDebug("cs", " --------------------------- YOKO");
                        String result = (String) orientationLabels.get(ORIENTATION_YOKO);
                        startImageLoad(ORIENTATION_YOKO, result);
                        scheduleFlagReset(5000);
                        yokoTriggered = true;
                        yokoCandidate = false;
                    }
                    if (tateCandidate && !yokoTriggered) {
                        Logger.logDebug("cs", " --------------------------- TATE");
                        String result = (String) orientationLabels.get(ORIENTATION_TATE);
                        startImageLoad(ORIENTATION_TATE, result);
                        scheduleFlagReset(5000);
                        tateTriggered = true;
                        tateCandidate = false;
                    }
                    swingCount = 0;
                    motionDetected = false;
                }

            }
        }
    }
}
