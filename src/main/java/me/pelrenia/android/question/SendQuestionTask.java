/*
 * Runs as an AsyncTask: doInBackground calls refreshAndSend off the UI thread, and onPostExecute
 * hands the result to onResult on the UI thread. All inputs come through the constructor and stay
 * fixed. Only a failed refresh is reported from here; the outcome of saving the message is left to
 * KiiApiClient.saveMessage, which receives the same callback.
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

/**
 * Refreshes a saved KiiObject, then saves a matching DataMessage through KiiApiClient and passes
 * callback along. A failed refresh reaches callback's onSendError.
 */
class SendQuestionTask extends AsyncTask {
    final ConfirmQuestionActivity activity;
    private final KiiObject object;
    private final Question question;
    private final String questionText;
    private final Context context;
    private final ItemChangeListener callback;

    SendQuestionTask(ConfirmQuestionActivity confirmQuestionActivity, KiiObject object, Question question, String questionText, Context pContext, ItemChangeListener callback) {
        activity = confirmQuestionActivity;
        this.object = object;
        this.question = question;
        this.questionText = questionText;
        context = pContext;
        this.callback = callback;
    }

    protected KiiObject refreshAndSend(Void... voids) {
        try {
            // Waits about five seconds before refreshing; an interrupt only prints its trace, and
            // the refresh still runs.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        KiiObject result = null;
        try {
            // Reloads the object's stored fields, so the "_id" and "question" values read below
            // are current.
            object.refresh();
            if (object != null) {
                String objectId = object.getString("_id");
                long now = TimeUtils.currentTimeMillis();
                DataMessage msg = new DataMessage();
                // Index 3 marks the message as a pro question and any other index as a partner
                // question. Both start unanswered, with all three timestamp arguments set to the
                // same now.
                if (question.getIndex() == 3) {
                    msg = new DataMessage(questionText, "",
                            "", "", "", null, null, false, false,
                            AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered,
                            ServerMessageType.HUGGDataMessageTypeProQuestion
                            , "", "", "", now, now, now, true, true);
                } else {
                    msg = new DataMessage(questionText, "",
                            "", "", "", null, null, false, false,
                            AnswerLevel.HUGGDataMessageQAAnswerLevelUnanswered,
                            ServerMessageType.HUGGDataMessageTypePartnerQuestion
                            , "", "", "", now, now, now, true, true);
                }
                msg.setSent(true);
                // Ties the message to the question object by its "_id", in the user_question
                // bucket's URI form.
                msg.setExtraInfo("kiicloud://buckets/user_question/objects/" + objectId);
                msg.setPhone(object.getString("question"));
                // saveMessage is called on the background thread, and the callback is passed on
                // unchanged.
                new KiiApiClient(context).saveMessage(msg, callback);
            }
            // Returns null after an IOException or CloudExecutionException, which onResult reports.
            result = object;
        } catch (IOException | CloudExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void onResult(KiiObject object) {
        super.onPostExecute(object);
        // A null here means refreshAndSend caught an exception; a non-null object triggers nothing
        // in this method.
        if (object == null) {
            callback.onSendError("question not refreshed");
        }
    }

    @Override
    protected Object doInBackground(Object... objects) {
        return refreshAndSend((Void[]) objects);
    }

    @Override
    protected void onPostExecute(Object object) {
        onResult((KiiObject) object);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
