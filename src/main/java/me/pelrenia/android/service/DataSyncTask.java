/*
 * Runs service.syncer.loadUpdatedMessages on an AsyncTask background thread, passing the service
 * as both arguments; syncer is set by DataService.onCreate.
 */
package me.pelrenia.android.service;

import android.os.AsyncTask;

class DataSyncTask extends AsyncTask<Void, Void, Void> {
    public DataSyncTask(DataService service) {
        this.service = service;
    }
    final DataService service ;

    @Override
    protected Void doInBackground(Void... params) {
        service.syncer.loadUpdatedMessages(service, service);
        return null;
    }
}
