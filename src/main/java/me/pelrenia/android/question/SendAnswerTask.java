/*
 * Refreshes a saved answer object in the background after a fixed wait, then records a
 * partner-answer data message that points at it. doInBackground delegates to uploadAnswer. On
 * success, uploadAnswer saves the message through KiiApiClient with the caller's
 * ItemChangeListener and returns the refreshed object. onPostExecute passes that object to
 * onUploadDone, or passes null after an IO or cloud error.
 */
package me.pelrenia.android.question;

import android.content.Context;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.exception.CloudExecutionException;

import java.io.IOException;

import me.pelrenia.android.data.ItemChangeListener;
import me.pelrenia.android.data.KiiApiClient;
import me.pelrenia.android.model.AnswerLevel;
import me.pelrenia.android.model.DataMessage;
import me.pelrenia.android.model.ServerMessageType;
import me.pelrenia.android.util.TimeUtils;

class SendAnswerTask extends AsyncTask<Void, Void, KiiObject> {
    private final KiiObject kiiObject;
    private final String questionId;
    private final Context context;
    private final ItemChangeListener callback;
    final ConfirmAnswerActivity activity;

    SendAnswerTask(ConfirmAnswerActivity activity, KiiObject kiiObject, String questionId, Context context, ItemChangeListener callback) {
        this.activity = activity;
        this.kiiObject = kiiObject;
        this.questionId = questionId;
        this.context = context;
        this.callback = callback;
    }

    protected KiiObject uploadAnswer(Void... params) {
        try {
            // Pauses the worker thread for 5000 ms before the refresh; an interrupt only prints
            // the trace, and the task carries on.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        KiiObject object = null;
        try {
            // refresh reloads the object's stored fields, so the _id and question values read
            // below are the saved ones; an IOException or CloudExecutionException skips the
            // message and leaves the result null.
            kiiObject.refresh();
            if (kiiObject != null) {
                String id = kiiObject.getString("_id");
                long currentTimestamp = TimeUtils.currentTimeMillis();

                DataMessage dp = new DataMessage(questionId, "", "", "", "", null, null, false, false, AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered, ServerMessageType.HUGGDataMessageTypePartnerAnswer, "", "", "", currentTimestamp, currentTimestamp, currentTimestamp, true, true);
                dp.setSent(true);
                // Ties the message to the answer by appending the object's _id to the user_answer
                // object path.
                dp.setExtraInfo("kiicloud://buckets/user_answer/objects/" + id);
                dp.setPhone(kiiObject.getString("question"));

                KiiApiClient apiClient = new KiiApiClient(context);
                apiClient.saveMessage(dp, callback);
            }
            object = kiiObject;
        } catch (IOException | CloudExecutionException ex) {
            ex.printStackTrace();
        }
        return object;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onUploadDone(KiiObject object) {
        super.onPostExecute(object);
    }

    @Override
    protected KiiObject doInBackground(Void... params) {
        return uploadAnswer(params);
    }

    @Override
    protected void onPostExecute(KiiObject object) {
        onUploadDone(object);
    }
}
