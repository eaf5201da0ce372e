/*
 * Background task that loads one storage object from a URI and reads its integer couple_status
 * field, then opens the partner invite screen when that status is neither 0 nor 1. The fetch runs
 * in doInBackground, and onPostExecute acts on its result through the activity held by a weak
 * reference. A missing field reads as 99999, which also opens the invite screen. Any caught
 * storage or I/O error leaves the result null, so nothing is started.
 */
package me.pelrenia.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.app.BadRequestException;
import com.brivelor.cloud.storage.exception.app.ConflictException;
import com.brivelor.cloud.storage.exception.app.ForbiddenException;
import com.brivelor.cloud.storage.exception.app.NotFoundException;
import com.brivelor.cloud.storage.exception.app.UnauthorizedException;
import com.brivelor.cloud.storage.exception.app.UndefinedException;

import java.io.IOException;
import java.lang.ref.WeakReference;

class CoupleStatusTask extends AsyncTask<Void, Void, Integer> {

    final BoardActivity activity;

    public CoupleStatusTask(BoardActivity activity, Activity aty, String url) {
        this.activity = activity;
        this.url = url;
        activityRef = new WeakReference<Activity>(aty);
    }

    private String url = "";
    /**
     * Weakly held, so the pending task does not keep the activity alive; get() returns null once
     * it is collected.
     */
    private WeakReference activityRef;

    protected Integer doInBackground(Void... params) {
        Integer coupleStaus = null;
        KiiObject object = null;
        try {
            object = KiiObject.createByUri(Uri.parse(url));
            object.refresh();

            //ペアリングステータスが無い場合は 99999
            coupleStaus = object.getInt("couple_status", 99999);
        } catch (BadRequestException e) {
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
        }
        return coupleStaus;
    }

    protected void onPostExecute(Integer coupleStaus) {

        // Example: 0 or 1 leaves the user here; 2 or the default 99999 opens the invite screen;
        // null from a failed fetch does nothing.
        if (coupleStaus != null && coupleStaus != 0 && coupleStaus != 1) {

            Intent inviteIntent = new Intent((Context) activityRef.get(),
                    UserPartnerInviteActivity.class);
            ((Activity) activityRef.get()).startActivity(inviteIntent);
        }
        super.onPostExecute(coupleStaus);
    }

}
