/*
 * Saves one message through client.saveMessageWithLocation on an AsyncTask worker thread.
 * updateContent returns true whatever the save did, and onResult, which receives that value on the
 * main thread, has an empty body.
 */
package me.pelrenia.android.data;

import android.os.AsyncTask;

import me.pelrenia.android.model.DataMessage;

public class UpdateContentTask extends AsyncTask<Void, Void, Boolean> {
    DataMessage message;
    final KiiApiClient client;

    public UpdateContentTask(KiiApiClient client, DataMessage message) {
        this.client = client;
        this.message = message;
    }

    protected Boolean updateContent(Void... de) {
        this.client.saveMessageWithLocation(message);
        return true;
    }

    protected void onResult(Boolean reuslt) {

    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return updateContent(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onResult(result);
    }
}
