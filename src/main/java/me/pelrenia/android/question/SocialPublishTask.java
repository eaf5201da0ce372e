/*
 * Posts a prepared message to the service picked by the static selectedIndex (0 Facebook, 1
 * Twitter, 2 Mixi) and reports the outcome with a toast. publish runs off the UI thread with six
 * strings in the order caption, link, description, imageUrl, name, message. It posts only when the
 * "socials" preferences mark that service as connected; otherwise it opens ShareActivity with an
 * autoStart flag and the message. showPublishResult then runs on the UI thread with the boolean
 * result.
 */
package me.pelrenia.android.question;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.Toast;

import me.pelrenia.android.R;
import me.pelrenia.android.cam.ShareActivity;
import me.pelrenia.android.camera.facebook.FacebookSession;
import me.pelrenia.android.camera.facebook.FacebookSessionStore;
import me.pelrenia.android.camera.mixi.MixiAuth;
import me.pelrenia.android.camera.twitter.TwitterHelper;
import me.pelrenia.android.util.Logger;

class SocialPublishTask extends AsyncTask {
    @Override
    protected Object doInBackground(Object... objects) {
        return publish((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object object) {
        showPublishResult((Boolean) object);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Starts true and is set false only when ShareActivity is opened instead of posting, so no
     * result toast is shown for that run.
     */
    private boolean showResult = true;
    private String caption;
    private String link;
    private String description;
    private String imageUrl;
    private String name;
    private String message;

    protected Boolean publish(String... ops) {

        // Stays false unless a post call returns true. An exception therefore ends in the failure
        // toast, and an index outside 0 to 2 shows no toast at all.
        boolean result = false;
        caption = ops[0];
        link = ops[1];
        description = ops[2];
        imageUrl = ops[3];
        name = ops[4];
        message = ops[5];

        // prepare looper
        try {
            // Gives this worker thread a Looper for code run here that needs one. On a pooled
            // thread that already has one, prepare throws, and the exception is ignored.
            Looper.prepare();
        } catch (Exception e) {
        }

        // check if social connections are done
        try {

            // The "socials" flags record which services are connected; a missing flag counts as
            // not connected.
            SharedPreferences socialSP = ShowAnswerWebActivity.instance
                    .getSharedPreferences("socials", Context.MODE_PRIVATE);

            if (ShowAnswerWebActivity.selectedIndex == 0) {
                if (socialSP.getBoolean("facebook", false)) {
                    // Each Facebook post builds a new session and loads the stored session state
                    // into it before posting.
                    ShareActivity.facebookSession = new FacebookSession("YOUR_FACEBOOK_APP_ID");
                    FacebookSessionStore.loadSession(ShareActivity.facebookSession,
                            ShowAnswerWebActivity.instance);
                    // Facebook gets caption, link, description, imageUrl and name; message is used
                    // only when ShareActivity is opened.
                    result = ShowAnswerWebActivity.postToFacebookFeed(caption, link,
                            description, imageUrl, name);
                } else {
                    // not connected
                    Intent started = new Intent(ShowAnswerWebActivity.instance, ShareActivity.class);
                    // The autoStartFacebook flag and the message are handed to ShareActivity, and
                    // showResult is cleared below so no toast follows.
                    started.putExtra("autoStartFacebook", true);
                    started.putExtra("message", message);
                    ShowAnswerWebActivity.instance.startActivity(started);
                    showResult = false;
                }
            } else if (ShowAnswerWebActivity.selectedIndex == 1) {
                if (socialSP.getBoolean("twitter", false)) {

                    TwitterHelper.restoreSession(ShowAnswerWebActivity.instance
                            .getSharedPreferences("twitter_prefs", Context.MODE_PRIVATE));

                    // Twitter posts only the caption.
                    result = ShowAnswerWebActivity.postToTwitter(caption);
                } else {
                    // not connected

                    Intent started = new Intent(ShowAnswerWebActivity.instance, ShareActivity.class);
                    started.putExtra("autoStartTwitter", true);
                    started.putExtra("message", message);
                    ShowAnswerWebActivity.instance.startActivity(started);
                    showResult = false;
                }
            } else if (ShowAnswerWebActivity.selectedIndex == 2) {
                if (socialSP.getBoolean("mixi", false)) {
                    ShareActivity.mixiSession = new MixiAuth(ShowAnswerWebActivity.instance,
                            "YOUR_MIXI_APP_KEY", "YOUR_MIXI_APP_KEY");
                    // Mixi gets caption and description joined by a space.
                    result = ShowAnswerWebActivity.postToMixi(caption + " " + description);
                } else {
                    // not connected
                    Intent started = new Intent(ShowAnswerWebActivity.instance, ShareActivity.class);
                    started.putExtra("autoStartMixi", true);
                    started.putExtra("message", message);
                    ShowAnswerWebActivity.instance.startActivity(started);
                    showResult = false;
                }
            }
        } catch (Exception e) {

            // Any exception is only logged. result stays false, and showResult is still true
            // unless ShareActivity was already opened, so the failure toast appears.
            Logger.logDebug("cs", "cs:" + e.getLocalizedMessage());
        }

        return result;
    }

    protected void showPublishResult(Boolean result) {
        super.onPostExecute(result);
        if (showResult) {
            if (!result) {
                if (ShowAnswerWebActivity.selectedIndex == 0) {
                    Toast.makeText(ShowAnswerWebActivity.instance,
                            "Not published to Facebook, try again.",
                            Toast.LENGTH_SHORT).show();
                } else if (ShowAnswerWebActivity.selectedIndex == 1) {
                    Toast.makeText(ShowAnswerWebActivity.instance,
                            "Not published to Twitter.",
                            Toast.LENGTH_SHORT).show();

                    // twitter error
                    final SharedPreferences socialSP = ShowAnswerWebActivity.instance
                            .getSharedPreferences("socials", Context.MODE_PRIVATE);

                    // A Twitter failure clears the "twitter" flag, so the next Twitter share opens
                    // ShareActivity with autoStartTwitter instead of posting with the stored
                    // session.
                    SharedPreferences.Editor ed = socialSP.edit();
                    ed.putBoolean("twitter", false);
                    ed.commit();
                } else if (ShowAnswerWebActivity.selectedIndex == 2) {
                    Toast.makeText(ShowAnswerWebActivity.instance,
                            "Not published to Mixi.",
                            Toast.LENGTH_SHORT).show();
                }
            } else { // result is true
                if (result) {
                    if (ShowAnswerWebActivity.selectedIndex == 0) {
                        // Success texts come from string resources, while failure texts are fixed
                        // English strings.
                        Toast.makeText(ShowAnswerWebActivity.instance,
                                ShowAnswerWebActivity.instance.getResources()
                                        .getString(R.string.published_facebook),
                                Toast.LENGTH_SHORT).show();
                    } else if (ShowAnswerWebActivity.selectedIndex == 1) {
                        // Only a successful Twitter post is tracked as an event.
                        ShowAnswerWebActivity.shareManager.trackEvent("みんなのAnswer結果",
                                "表示", "Twitter", "投稿完了");
                        Toast.makeText(ShowAnswerWebActivity.instance,
                                ShowAnswerWebActivity.instance.getResources()
                                        .getString(R.string.published_twitter),
                                Toast.LENGTH_SHORT).show();
                    } else if (ShowAnswerWebActivity.selectedIndex == 2) {
                        Toast.makeText(ShowAnswerWebActivity.instance,
                                ShowAnswerWebActivity.instance.getResources()
                                        .getString(R.string.published_mixi),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }

}
