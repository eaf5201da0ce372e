/*
 * Binder for DataService clients; getService also stores the service in the static
 * DataService.instance before returning it.
 */
package me.pelrenia.android.service;

import android.os.Binder;

public class DataServiceBinder extends Binder {

    final DataService service;

    public DataServiceBinder(DataService dataservice) {
        service = dataservice;
    }

    public DataService getService() {
        DataService.instance = service;
        return service;
    }
}
