/*
 * Starts a picture upload in the background: each start command passes the picture path to
 * PushNotifier.send together with an ImageUploadCallback built on this service. onCreate reads the
 * user, couple and couple group ids from preferences once per service instance. Each
 * onStartCommand copies the remaining upload details from the intent into fields before sending.
 */
package me.pelrenia.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import me.pelrenia.android.api.PushNotifier;
import me.pelrenia.android.util.Logger;
import me.pelrenia.android.util.Preferences;

public class ImageUploadBackgroundService extends Service {
    String comment;
    boolean hasPhoto;
    String restaurantId;
    String category;
    String userId;
    String coupleId;
    String coupleGroupId;

    /**
     * Uses the simple name of the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Every log line from this service goes through Logger's error level.
     */
    final void log(String msg) {
        Logger.logError(TAG, msg);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        log("onBind...");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        log("onCreate...");

        this.userId = Preferences.getStringOrEmpty(this, "user_id");
        this.coupleId = Preferences.getStringOrEmpty(this, "couple_id");
        this.coupleGroupId = Preferences.getStringOrEmpty(this, "couple_group_id");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        log("onDestroy...");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY restarts can deliver a null intent. The extras exist only on an explicit
        // start, so a restart has nothing to upload and the service stops.
        if (intent == null) {
            stopSelf(startId);
            return START_STICKY;
        }
        String path = intent.getStringExtra("path");
        log("onStartCommand...\nPath is =>" + path);
        // hasPhoto falls back to false when the isHaving extra is missing.
        hasPhoto = intent.getBooleanExtra("isHaving", false);
        comment = intent.getStringExtra("comment");
        restaurantId = intent.getStringExtra("restId");
        category = intent.getStringExtra("category");

        PushNotifier.send(this.getApplicationContext(), new ImageUploadCallback(this), path);

        // START_STICKY asks the system to recreate the service after it is killed; that restart is
        // the null-intent case handled above.
        return START_STICKY;
    }
}
