/*
 * Connects a couple's messages to push delivery in both directions, as one instance created by
 * init and shared through getInstance. Outgoing: enqueue adds a message to pendingMessages and
 * asks CoupleMapper to load the couple with this object as listener, and onFound then reads the
 * partner's device attributes and app version to choose a PartnerPushTask per queued message, a
 * single PushSendTask, or no send. Incoming: onPushReceived loads the stored message object and
 * passes it to showNotification, which plays vibration and sound and shows a tray notification or
 * the PushDialog. onLoaded(Report) stores the partner's preview and sound flags that
 * PartnerPushTask reads later.
 */
package me.pelrenia.android.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import me.pelrenia.android.BaseActivity;
import me.pelrenia.android.R;
import me.pelrenia.android.SplashActivity;
import me.pelrenia.android.data.PagedListCallback;
import me.pelrenia.android.api.AccountLauncher;
import me.pelrenia.android.api.CoupleLoadListener;
import me.pelrenia.android.api.CoupleMapper;
import me.pelrenia.android.api.UserFetchListener;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.model2.Report;
import me.pelrenia.android.push.PushDialog;
import me.pelrenia.android.push.PushMessageQueue;

public class PushNotifier implements CoupleLoadListener, UserFetchListener, PagedListCallback {

    private final String pushUrl = "https://push.example/app/push/";

    private static PushNotifier instance = null;

    private boolean foreground = false;

    /**
     * FIFO queue filled by enqueue and drained in onFound.
     */
    private Queue<DataMessage> pendingMessages = new LinkedList<DataMessage>();

    /**
     * Package-visible so PartnerPushTask can read Preferences through it.
     */
    Context context;

    public PushNotifier(Context context) {
        this.context = context;
    }

    /**
     * Maps the six listed message types to 0 to 5, and any other type to -1. The result is used as
     * the notification id, so a new notification replaces an earlier one of the same type, and all
     * unlisted types share one slot.
     */
    private int typeIndex(ServerMessageType type) {
        int typeIndex = -1;
        switch (type) {
            case HUGGDataMessageTypeMessage:
                typeIndex = 0;
                break;
            case HUGGDataMessageTypeIllust:
                typeIndex = 1;
                break;
            case HUGGDataMessageTypeImage:
                typeIndex = 2;
                break;
            case HUGGDataMessageTypeQAQuestion:
                typeIndex = 3;
                break;
            case HUGGDataMessageTypeQAAnswer:
                typeIndex = 4;
                break;
            case HUGGDataMessageTypeSchedule:
                typeIndex = 5;
                break;
        }
        return typeIndex;
    }

    /**
     * Returns null until init has been called.
     */
    public static PushNotifier getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new PushNotifier(context);
    }

    private void sendPartnerPush(DataMessage message, int version) {
        new PartnerPushTask(this, message, version).execute();
    }

    /**
     * Plays sound / vibration and shows the notification or the push dialog for a received message.
     */
    private void showNotification(DataMessage msg, String title, Intent callbackIntent, int typeIndex) {
        // Notification id is the type slot from typeIndex.
        int notificationId = typeIndex;

        Notification notification = new Notification(
                R.drawable.icon_36, "HUGG", System.currentTimeMillis());
        ServerMessageType type = msg.getMessageType();
        String partnerName = Preferences.getStringOrEmpty(context, "partner_name");

        if (ServerMessageType.HUGGDataMessageTypeIllust == type) {
            title = context.getString(R.string.huggdataservice_notice_illust);
        }
        // CAMERA.
        else if (ServerMessageType.HUGGDataMessageTypeImage == type) {
            title = context.getString(R.string.huggdataservice_notice_photo);
        }
        // PLACE.
        else if (ServerMessageType.HUGGDataMessageTypeHere == type) {
            title = msg.getTitle();
        }

        // Title must be non-null here, including a value taken from getTitle. Every "[rep1]" is
        // replaced with the stored partner name.
        title = title.replace("[rep1]", partnerName);

        if (callbackIntent == null) {
            // With no caller intent a tap opens SplashActivity; FLAG_ACTIVITY_NEW_TASK is needed
            // because the context may not be an activity.
            callbackIntent = new Intent(context, SplashActivity.class);
            callbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        PendingIntent pendingIntent;
        pendingIntent = PendingIntent.getActivity(context, 0, callbackIntent, 0);
        notification.setLatestEventInfo(context, context.getString(R.string.app_name), title, pendingIntent);
        // Auto cancel removes the notification from the tray once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager = null;

        if (null == notificationManager) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is asked for. If the list is empty, every branch is skipped and the
        // notification is posted at the end without vibration or sound, even with push disabled.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);

        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            boolean vibrationEnable = Preferences.getBooleanOrDefault(context, "vibration_enable", true);
            boolean pushEnable = Preferences.getBooleanOrDefault(context, "push_enable", true);
            boolean previewEnable = Preferences.getBooleanOrDefault(context, "preview_enable", true);
            boolean soundEnable = Preferences.getBooleanOrDefault(context, "sound_enable", true);

            // Taken when another app is on top, the screen is off, or a PushDialog is already
            // open.
            if (!topActivity.getPackageName().equals(context.getPackageName())
                    || !pm.isScreenOn() || PushDialog.instance != null) {

                if (!pushEnable) {
                    // With push disabled nothing is shown at all, not even in the tray.
                    return;
                }

                if (vibrationEnable) {
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrates for 300 ms.
                    vibrator.vibrate(300);
                }

                if (soundEnable) {
                    Uri notification2 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    // Each sound gets its own player, which releases itself on completion or in
                    // the catch blocks when setup fails.
                    MediaPlayer mPlayer = new MediaPlayer();
                    try {
                        mPlayer.setDataSource(context, notification2);
                        mPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                        mPlayer.setLooping(false);
                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer player) {
                                player.release();
                            }
                        });
                        mPlayer.prepare();
                        mPlayer.seekTo(0);
                        mPlayer.start();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        mPlayer.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                        mPlayer.release();
                    }
                }

                // SHOW NOTIFICATION.
                // スケジュール追加,通知,クリップ追方,写真お気に入り追方,相方参画時.
                if (type == ServerMessageType.HUGGDataMessageTypeAddAnniversary
                        || type == ServerMessageType.HUGGDataMessageTypeAddClip
                        || type == ServerMessageType.HUGGDataMessageTypeAddFavorite
                        || type == ServerMessageType.HUGGDataMessageTypeJoin
                        || type == ServerMessageType.HUGGDataMessageTypeFavoriteImageComment
                        || type == ServerMessageType.HUGGDataMessageTypeImageComment
                        || type == ServerMessageType.HUGGDataMessageTypeHere) {
                    // These types get only a tray notification, with no dialog.
                    notificationManager.notify(notificationId, notification);
                    return;
                }

                // プレビュー無効.
                if (!previewEnable) {
                    // Preview off replaces the message text with a fixed sentence before posting.
                    notification.setLatestEventInfo(context,
                            context.getString(R.string.app_name),
                            "メッセージが届いています。", pendingIntent);
                    notificationManager.notify(notificationId, notification);
                    return;
                }

                // Inserted at index 0, so the newest message is first in the queue the dialog
                // reads.
                PushMessageQueue.getInstance().messages.add(0, msg);

                // When a dialog is already open it is finished and started again, so it can pick
                // up the new head of the queue. This path returns without a tray notification.
                if (PushDialog.instance == null) {
                    Intent dialogIntent = new Intent(context, PushDialog.class);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(dialogIntent);
                } else {
                    try {
                        if (null != PushDialog.instance) {
                            PushDialog.instance.finish();
                        }
                    } catch (Exception e) {
                    }

                    Intent dialogIntent = new Intent(context, PushDialog.class);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(dialogIntent);
                }
            } else {
                // App is in front with the screen on: only vibration and sound before the notification below.
                if (!pushEnable) {
                    return;
                }

                if (vibrationEnable) {
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(300);
                }

                if (soundEnable) {
                    Uri notification2 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    MediaPlayer mPlayer = new MediaPlayer();
                    try {
                        mPlayer.setDataSource(context, notification2);
                        mPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                        mPlayer.setLooping(false);
                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer player) {
                                player.release();
                            }
                        });
                        mPlayer.prepare();
                        mPlayer.seekTo(0);
                        mPlayer.start();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        mPlayer.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                        mPlayer.release();
                    }
                }
            }
        }

        // Reached from the in-front branch and when no running task was returned.
        notificationManager.notify(notificationId, notification);
    }

    /**
     * メッセージをバックグランド受信済みに更新する.
     *
     * @param msg 受取った通知メッセージ.
     */
    static void markAsRead(KiiObject msg) {
        try {
            // A missing field counts as false, and the object is saved only when the flag is still
            // false, so a second call makes no write. Errors are printed and otherwise ignored.
            boolean isReadDone = msg.getBoolean("isReadDone", false);

            if (!isReadDone) {
                msg.set("isReadDone", true);
                msg.save();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CloudExecutionException e) {
            e.printStackTrace();
        }
    }

    private void sendPush(DataMessage sending) {
        try {
            // Any exception from creating or starting the task is swallowed.
            new PushSendTask(this, sending).execute();
        } catch (Exception e) {
        }
    }

    @Override
    public void onFound(KiiObject obj, String couple) {
        // Each attribute defaults to an empty string and is stored before any send decision, even
        // when nothing is sent.
        String partnerAndroidAuth = obj.getString("Android_Auth", "");
        String partnerIOSAuth = obj.getString("iOS_device_token", "");
        String partnerVersion = obj.getString("app_version", "");

        Preferences.commitString(context, "partner_android_auth", partnerAndroidAuth);
        Preferences.commitString(context, "partner_ios_device_token", partnerIOSAuth);
        Preferences.commitString(context, "partner_user_attribute_app_version", partnerVersion);

        int version = 0;
        if (!TextUtils.isEmpty(partnerVersion)) {
            // Dots are removed and the digits read as one number: "2.0.9" becomes 209 and "2.1.4"
            // becomes 214. A value that is not digits once dots are removed makes parseInt throw.
            String numbers = partnerVersion.replaceAll("\\.", "");
            version = Integer.parseInt(numbers);
        }

        // ANDROID.
        if (!partnerAndroidAuth.equals("")) {
            // An Android partner at 214 or above gets nothing from here, and the queued messages
            // stay in pendingMessages.
            if (version >= 214) {
                return;
            }
        }
        // IOS.
        else {
            // An iOS partner at 209 or above gets one PartnerPushTask per queued message, and then
            // the queue is emptied.
            if (version >= 209) {
                for (DataMessage msg : pendingMessages) {
                    sendPartnerPush(msg, version);
                }
                pendingMessages.clear();
                return;
            }
        }

        // Otherwise only the oldest message is sent, and poll returns null when the queue is
        // empty.
        DataMessage pending = pendingMessages.poll();
        sendPush(pending);
    }

    @Override
    public void onError(String message) {

    }

    public void onPushReceived(String msgUrn, String message) {

        // Reads the static flag on BaseActivity, not this object's foreground field, so nothing is
        // shown while that flag is true.
        boolean foreground = BaseActivity.foreground;

        if (!foreground) {
            try {
                KiiObject obj = KiiObject.createByUri(Uri.parse(msgUrn));
                // Loads the message's current fields from the cloud before parsing. Any failure is
                // printed and no notification is shown.
                obj.refresh();
                String msgId = obj.getString("_id");
                DataMessage msg = HuggDataConverter.parseMessage(obj, msgId);
                msg.setSubject(message);
                // The subject is set from the push text, and the title passed in may be replaced
                // inside showNotification.
                showNotification(msg, msg.getTitle(), null, typeIndex(msg.getMessageType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoaded(Report settings) {
        boolean isOwner = Preferences.getBooleanOrFalse(context, "is_user_id1");
        // The owner side reads hidden, archived and deleted; the other side reads locked, verified
        // and expired. In both cases nothing is stored and no user is fetched when the first flag
        // is set.
        if (isOwner) {
            if (!settings.getHidden()) {
                Preferences.commitBoolean(context, "partner_preview_enable", settings.getArchived());
                Preferences.commitBoolean(context, "partner_dound_enable", settings.getDeleted());
                // Fetches the partner user with this object as the listener, using the stored
                // partner_id.
                AccountLauncher.fetchUser(this, Preferences.getStringOrEmpty(context, "partner_id"), null);
            }
        } else {
            if (!settings.getLocked()) {
                Preferences.commitBoolean(context, "partner_preview_enable", settings.getVerified());
                Preferences.commitBoolean(context, "partner_dound_enable", settings.getExpired());
                AccountLauncher.fetchUser(this, Preferences.getStringOrEmpty(context, "partner_id"), null);
            }
        }
    }

    @Override
    public void onLoaded(List results, boolean hasMore) {

    }

    /**
     * Ignored, so a failed couple lookup leaves the message queued.
     */
    @Override
    public void onNotFound() {

    }

    public void enqueue(DataMessage message) {
        // The message stays queued until onFound removes it.
        pendingMessages.add(message);

        String ownerId = Preferences.getStringOrEmpty(context, "user_id");
        CoupleMapper.loadCoupleForUser(this, ownerId);
    }

    public void setForeground(boolean isForeground) {
        this.foreground = isForeground;
    }

    public boolean isInactive() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Screen off always counts as inactive; with the screen on the result is the last value
        // given to setForeground.
        if (!pm.isScreenOn()) {
            return true;
        }

        return this.foreground;
    }

    public void requestSync() {
        new RefreshTask(this).execute("");
    }

    @Override
    public void onError() {

    }
}
