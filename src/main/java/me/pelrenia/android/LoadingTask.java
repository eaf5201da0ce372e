/*
 * Shows a "Loading..." progress dialog for about two seconds on a background AsyncTask. The dialog
 * is built in the constructor, shown before the background step and dismissed after that step
 * returns.
 */
package me.pelrenia.android;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class LoadingTask extends AsyncTask<Void, Void, Boolean> {
    final BoardActivity activity;
    ProgressDialog progressDialog = null;

    LoadingTask(BoardActivity activity) {
        this.activity = activity;
        // The dialog is built on the activity held in BoardActivity.activityRef, not on the
        // activity field.
        progressDialog = new ProgressDialog(BoardActivity.activityRef.get());
        progressDialog.setMessage("Loading...");
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        progressDialog.dismiss();
    }
}
