/*
 * Bound service that loads updated messages in the background and routes notifications to
 * whichever screen is in front. A client binds through DataServiceBinder, registers a
 * DataLoadCallback with setListener and calls startSync. For the "message" type, startSync runs a
 * DataSyncTask, which calls the KiiApiClient created in onCreate. Results come back through
 * onLoaded and are forwarded to the listener. Separately, dispatchNotification finds the first
 * resumed screen for a notification type, posts a navi runnable to its UI thread and sets the
 * matching EmojiHelper flag.
 */
package me.pelrenia.android.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.List;

import me.pelrenia.android.BoardActivity;
import me.pelrenia.android.FavoriteActivity;
import me.pelrenia.android.ListActivity;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.data.PagedListCallback;
import me.pelrenia.android.model.EmojiHelper;
import me.pelrenia.android.question.QAActivity;
import me.pelrenia.android.util.ClosingBanner;
import me.pelrenia.android.util.Logger;

public class DataService extends Service implements PagedListCallback {
    /**
     * The only type for which startSync starts a load; dispatchNotification compares against the
     * same literal text.
     */
    public static final String MESSAGE_TYPE = "message" ;

    public static DataService instance = null ;

    private final IBinder binder = new DataServiceBinder(this);

    public void clearListener() {
        this.listener = null ;
    }

    public IBinder onBind(Intent intent) {
        return binder;
    }

    public boolean onUnbind(Intent intent) {
        // Returning false means the system does not call onRebind on later binds, so the log in
        // onRebind is not reached while this stays false.
        return false;
    }

    public void onRebind(Intent intent) {
        Logger.logDebug(TAG, "onRebind Service.....................");
    }

    public void onCreate() {
        super.onCreate();
        Logger.logVerbose(TAG, "on Service Created.....................");
        // DataSyncTask reads this field directly, so startSync must not run before onCreate has
        // created the client.
        this.syncer = new KiiApiClient(this.getApplicationContext());
        this.listener = null;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        SharedPreferences.Editor edit = pref.edit();
        // Each creation of the service resets the stored "local_time_stamp" to 0; commit writes
        // synchronously before onCreate goes on.
        edit.putLong("local_time_stamp", 0);
        edit.commit();

        try {
            Class c = Class.forName("me.pelrenia.android.BoardActivity");
            try {
                Activity activity = (Activity) c.newInstance();

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void onStart(Intent intent, int startId) {
    }
    public void onDestroy(){
        Logger.logDebug("DataService","on Service destroy.....................");
        super.onDestroy();
    }

    public void setListener(DataLoadCallback listener) {
        this.listener = listener;
    }

    public DataLoadCallback listener;

    KiiApiClient syncer = null ;

    private static final String TAG = "DataService";

    public int repeatInterval = 0 ;
    /**
     * Always returns true. isbDP and repeatInterval are only logged, and any type other than
     * MESSAGE_TYPE starts no work. type must not be null because equals is called on it.
     */
    public boolean startSync(boolean isbDP, String type) {
        Logger.logDebug(TAG, "this.repeat_interval : " + this.repeatInterval + "  --  isFirst : " + isbDP);
        Logger.logDebug("cs"," startHandler ");
        ClosingBanner.instance.showMessage("startHandler",  Toast.LENGTH_LONG, true);
        if (type.equals(MESSAGE_TYPE)) {
            DataSyncTask dt = new DataSyncTask(this);
            // The load runs in AsyncTask.doInBackground, so this call returns before any data
            // arrives.
            dt.execute();
        }
        return true ;
    }

    @Override
    public void onLoaded(List loadedObjects, boolean complete) {
        // An empty result, or one that arrives after clearListener, is dropped rather than kept
        // for a later listener. loadedObjects must not be null.
        if (loadedObjects.size() > 0 && this.listener != null) {
            Logger.logDebug("cs"," getUpdatedComplete size : " + loadedObjects);
            ClosingBanner.instance.showMessage("getUpdatedComplete",  Toast.LENGTH_LONG, true);
            this.listener.onDataLoaded(loadedObjects, complete);
        }
    }
    /**
     * Load errors are not passed to the listener, so a listener learns only of successful,
     * non-empty loads.
     */
    @Override
    public void onError(String errorMessage) {
    }

    /**
     * For each type, screens are checked in a fixed order and the first resumed one wins, so at
     * most one runnable is posted. The EmojiHelper flag is set only when a screen matched. Unknown
     * types do nothing, and type must not be null. Example: for "question" with ListActivity
     * paused and BoardActivity resumed, BoardNaviTab0Task runs and isReady becomes true.
     */
    public void dispatchNotification(String type) {
        if (type.equals("question")) {
            if (ListActivity.instance != null && ListActivity.isResumed) {
                ListActivity.instance.runOnUiThread(new ListNaviTab0Task(this));
                EmojiHelper.isReady = true;
            } else if (BoardActivity.instance != null && BoardActivity.resumed){
                BoardActivity.instance.runOnUiThread(new BoardNaviTab0Task(this));
                EmojiHelper.isReady = true;
            } else if (FavoriteActivity.instance != null && FavoriteActivity.isForeground) {
                FavoriteActivity.instance.runOnUiThread(new FavoriteNaviTab0Task(this));
                EmojiHelper.isReady = true;
            }
        } else if (type.equals("clip")) {
            // QAActivity.instance is a reference holder, so both the holder and what it holds are
            // checked before the cast.
            if (QAActivity.instance != null && QAActivity.instance.get() != null && QAActivity.resumed) {
                ((Activity)QAActivity.instance.get()).runOnUiThread(new QaNaviTab1Task(this));
                EmojiHelper.isActive = true;
            } else if (BoardActivity.instance != null && BoardActivity.resumed) {
                BoardActivity.instance.runOnUiThread(new BoardNaviTab1Task(this));
                EmojiHelper.isActive = true;
            } else if (FavoriteActivity.instance != null && FavoriteActivity.isResumed) {
                FavoriteActivity.instance.runOnUiThread(new FavoriteNaviTab1Task(this));
                EmojiHelper.isActive = true;
            }
        } else if (type.equals("message")) {
            // The "message" case has no BoardActivity branch and posts refreshers instead of
            // showCircle tasks.
            if (ListActivity.instance != null && ListActivity.isResumed) {
                ListActivity.instance.runOnUiThread(new ListNaviRefresher(this));
                EmojiHelper.isLoaded = true;
            } else if (FavoriteActivity.instance != null && FavoriteActivity.isForeground) {
                FavoriteActivity.instance.runOnUiThread(new FavoriteNaviRefresher(this));
                EmojiHelper.isLoaded = true;
            } else if (QAActivity.instance != null && QAActivity.instance.get() != null && QAActivity.resumed) {
                ((Activity)QAActivity.instance.get()).runOnUiThread(new QaNaviRefresher(this));
                EmojiHelper.isLoaded = true;
            }
        } else if (type.equals("favorite")) {
            // The "favorite" type maps to tab index 3 on each screen and sets EmojiHelper.isMuted.
            if (ListActivity.instance != null && ListActivity.isResumed) {
                ListActivity.instance.runOnUiThread(new ListNaviTab3Task(this));
                EmojiHelper.isMuted = true;
            }
            else if (BoardActivity.instance != null && BoardActivity.resumed) {
                BoardActivity.instance.runOnUiThread(new BoardNaviTab3Task(this));
                EmojiHelper.isMuted = true;
            } else if (QAActivity.instance != null && QAActivity.instance.get() != null && QAActivity.resumed) {
                ((Activity)QAActivity.instance.get()).runOnUiThread(new QaNaviTab3Task(this));
                EmojiHelper.isMuted = true;
            }
        }
    }
}
