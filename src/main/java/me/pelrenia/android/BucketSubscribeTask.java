/*
 * Runs in the background to log in the current user if needed and subscribe them to push
 * notifications for four buckets of the group whose URI is stored under couple_group_id. If no
 * user is current, it logs in with the stored login_name and birthday. If that login fails, all
 * bucket work is skipped. While couple_status is unset, each bucket is checked first, and a
 * placeholder object is written to it when it is empty or the check fails. After the background
 * work, is_first_time is stored as false whatever the outcome.
 */
package me.pelrenia.android;

import android.net.Uri;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.KiiBucket;
import com.brivelor.cloud.storage.KiiGroup;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.app.AppException;
import com.brivelor.cloud.storage.exception.app.BadRequestException;
import com.brivelor.cloud.storage.exception.app.ConflictException;
import com.brivelor.cloud.storage.exception.app.ForbiddenException;
import com.brivelor.cloud.storage.exception.app.NotFoundException;
import com.brivelor.cloud.storage.exception.app.UnauthorizedException;
import com.brivelor.cloud.storage.exception.app.UndefinedException;
import com.brivelor.cloud.storage.query.KiiQuery;

import java.io.IOException;

import me.pelrenia.android.util.Preferences;

class BucketSubscribeTask extends AsyncTask<Void, Void, Void> {
    final BoardActivity activity;

    BucketSubscribeTask(BoardActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        KiiUser user = KiiUser.getCurrentUser();
        if (user == null) {
            try {
                // Each login failure is only printed, and user stays null.
                user = KiiUser.logIn(Preferences.getStringOrEmpty(activity, "login_name"), Preferences.getStringOrEmpty(activity, "birthday"));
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
        }

         // A null user here skips all four buckets and the onBucketsSubscribed call.
         if (user != null) {
         ensureBucket(user, "message");
         ensureBucket(user, "alert");
         ensureBucket(user, "nowwill");
         ensureBucket(user, "group");

         // This call runs on the background thread after all four ensureBucket calls return,
         // whatever the outcome of each.
         activity.onBucketsSubscribed();
         }

        return null;
    }

    @Override
    protected void onPostExecute(Void arg0) {
        finishSetup(arg0);
    }

    /**
     * Stores is_first_time as false, then runs AsyncTask's default onPostExecute.
     */
    protected void finishSetup(Void arg0) {

        Preferences.commitBoolean(
                activity,
                "is_first_time",
                false);
        super.onPostExecute(arg0);
    }

    private void ensureBucket(KiiUser owner, String bucketName) {
        // The group is rebuilt from the stored couple_group_id URI on every call.
        KiiGroup group = KiiGroup.createByUri(Uri.parse(Preferences.getStringOrEmpty(activity, "couple_group_id")));
        KiiBucket bucket = group.bucket(bucketName);

        // The existence check runs only while couple_status is missing, since -1 is the default.
        // Any stored status goes straight to subscribing.
        if (Preferences.getIntOrDefault(activity, "couple_status", -1) == -1) {
            boolean needCreate = true;

            // needCreate starts out true, so the ConflictException branch, which sets nothing,
            // also leads to creation.
            try {
                // Any object in the bucket skips creation; zero results mark the bucket for
                // creation.
                int count = bucket.query(new KiiQuery()).getResult().size();
                if (count > 0) {
                    needCreate = false;
                } else {
                    needCreate = true;
                }
            } catch (BadRequestException e) {
                e.printStackTrace();
                needCreate = true;
            } catch (UnauthorizedException e) {
                e.printStackTrace();
                needCreate = true;
            } catch (ForbiddenException e) {
                e.printStackTrace();
                needCreate = true;
            } catch (ConflictException e) {
                // Need create
            } catch (NotFoundException e) {
                e.printStackTrace();
                needCreate = true;
            } catch (UndefinedException e) {
                e.printStackTrace();
                needCreate = true;
            } catch (IOException e) {
                e.printStackTrace();
                needCreate = true;
            }

            if (needCreate) {
                // A placeholder object with the single field TMP1 = 1 is saved and then deleted,
                // so the bucket is written once without keeping that object.
                KiiObject obj = bucket.object();
                obj.set("TMP1", 1);

                try {
                    obj.save();
                    obj.refresh();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (AppException e) {
                    e.printStackTrace();
                }
                // Not saved: the bucket was not written, so it is not subscribed either.
                if (obj.toUri() == null) {
                    return;
                }

                // Delete is attempted once the save succeeded, even when refresh failed. Its
                // errors are only printed.
                if (obj != null) {
                    try {
                        obj.delete();
                    } catch (BadRequestException e) {
                        e.printStackTrace();
                    } catch (UnauthorizedException e) {
                        e.printStackTrace();
                    } catch (ForbiddenException e) {
                        e.printStackTrace();
                    } catch (ConflictException e) {
                    } catch (NotFoundException e) {
                        e.printStackTrace();
                    } catch (UndefinedException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                    }
                }
            }
        }

        try {

            // owner is never null when called from doInBackground, but a lost session triggers a
            // fresh login with the stored credentials.
            if (owner == null || !KiiUser.isLoggedIn()) {
                owner = KiiUser.logIn(Preferences.getStringOrEmpty(activity, "login_name"), Preferences.getStringOrEmpty(activity, "birthday"));
            }

            // Every failure below is printed and the method returns normally, so a failing bucket
            // does not stop the later ones.
            owner.pushSubscription().subscribeBucket(bucket);

        } catch (BadRequestException e) {
            e.printStackTrace();
        } catch (UnauthorizedException e) {
            e.printStackTrace();
        } catch (ForbiddenException e) {
            e.printStackTrace();
        } catch (ConflictException e) {
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (UndefinedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
