/*
 * Subscribes the current user to push messages on the couple group's topic, off the UI thread.
 * doInBackground delegates to subscribeToBoardPush. That method reads the group URI and
 * credentials from Preferences and logs in through KiiUser only when there is no current user or
 * the session is not logged in. It then subscribes to the group's huggpush topic. If the first
 * subscription check throws NotFoundException, the topic is saved and the check and subscribe are
 * repeated. Every exception is printed and swallowed, and the task returns null, so callers get no
 * outcome.
 */
package me.pelrenia.android;

import android.net.Uri;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiPushSubscription;
import com.brivelor.cloud.storage.KiiTopic;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.app.BadRequestException;
import com.brivelor.cloud.storage.exception.app.ConflictException;
import com.brivelor.cloud.storage.exception.app.ForbiddenException;
import com.brivelor.cloud.storage.exception.app.NotFoundException;
import com.brivelor.cloud.storage.exception.app.UnauthorizedException;
import com.brivelor.cloud.storage.exception.app.UndefinedException;

import java.io.IOException;

import me.pelrenia.android.util.Preferences;

/**
 * プッシュ通知を受け取るための操作を行います。
 */
class PushSubscribeTask extends AsyncTask<Void, Void, Void> {
    final BoardActivity activity;

    PushSubscribeTask(BoardActivity activity) {
        this.activity = activity;
    }

    protected Void subscribeToBoardPush(Void... params) {
        try {
            // Kiiにログインする
            String groupUri = Preferences.getStringOrEmpty(activity, "couple_group_id");
            KiiUser kiiUser = KiiUser.getCurrentUser();
            // An existing session is reused; a fresh logIn with the stored login_name and birthday
            // values happens only when there is no user or it is not logged in.
            if (kiiUser == null || !KiiUser.isLoggedIn()) {
                String kiiLoginName = Preferences.getStringOrEmpty(activity, "login_name");
                String kiiPassword = Preferences.getStringOrEmpty(activity, "birthday");
                kiiUser = KiiUser.logIn(kiiLoginName, kiiPassword);
            }
            // グループのトピックを購読する。トピックが未作成なら保存してから購読する。
            final KiiGroup coupleGroup = KiiGroup.createByUri(Uri.parse(groupUri));
            final KiiTopic board = coupleGroup.topic("huggpush");
            if (board != null) {
                final KiiPushSubscription subscription = kiiUser.pushSubscription();
                try {
                    if (!subscription.isSubscribed(board)) {
                        subscription.subscribe(board);
                    }
                    // This return covers both the already-subscribed case and the newly subscribed
                    // case, so the save-and-retry steps below are skipped.
                    return null;
                } catch (NotFoundException e) {
                    // トピック未作成のため下で保存する
                    e.printStackTrace();
                }
            }
            // Reached when the first attempt threw NotFoundException. Saving creates the topic, so
            // the repeated isSubscribed and subscribe calls can succeed.
            board.save();
            final KiiPushSubscription subscription = kiiUser.pushSubscription();
            if (!subscription.isSubscribed(board)) {
                subscription.subscribe(board);
            }
        } catch (BadRequestException e) {
            // Each specific catch behaves the same as the final Exception catch: it prints the
            // stack trace to standard error and falls through to return null.
            e.printStackTrace();
        } catch (UnauthorizedException e) {
            e.printStackTrace();
        } catch (ForbiddenException e) {
            e.printStackTrace();
        } catch (ConflictException e) {
            e.printStackTrace();
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (UndefinedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
    */
    @Override
    protected Void doInBackground(Void... params) {
        // AsyncTask runs this on a worker thread, which keeps the login and subscription network
        // calls off the UI thread; the activity is used only as the Context for Preferences.
        return subscribeToBoardPush(params);
    }
}
