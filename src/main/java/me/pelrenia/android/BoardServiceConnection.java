/*
 * Connects BoardActivity to the data service once the binding is up. It takes the service out of
 * the binder, registers the activity as its load listener and starts a sync. It then binds again
 * through the activity's own connection and marks it bound. On disconnect it detaches the listener
 * before dropping the reference, so the activity's service field and the listener change together.
 */
package me.pelrenia.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import me.pelrenia.android.service.DataLoadCallback;
import me.pelrenia.android.service.DataService;
import me.pelrenia.android.service.DataServiceBinder;
import me.pelrenia.android.util.Logger;

class BoardServiceConnection implements ServiceConnection {

    final BoardActivity activity;

    BoardServiceConnection(BoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // バインダ経由でデータサービスを取得する．
        activity.dataService = ((DataServiceBinder) service).getService();

        // データ取得処理のコールバックを，サービスに指定する．
        activity.dataService.setListener(activity);

        // ロギング
        Logger.logDebug("cs", " onServiceConnected ");

        // The activity has just been set as listener, so the results of this sync reach it.
        activity.dataService.startSync(false, "message");

        // データサービスにバインドする．
        Intent intent = new Intent(activity, DataService.class);
        activity.bindService(intent, activity.serviceConnection, Context.BIND_AUTO_CREATE);
        activity.serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // サービスが取得済みであれば，サービスのコールバックを外す．
        if (activity.dataService != null) {
            activity.dataService.setListener((DataLoadCallback) null);
        }

        activity.dataService = null;
    }
}
