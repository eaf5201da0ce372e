package com.brivelor.cloud.storage.resumabletransfer.impl;

import java.util.concurrent.Callable;

class DownloadFutureExecutor$1 implements Callable {

    @Override
    public Void call() {
        return null;
    }

    DownloadFutureExecutor$1(DownloadFutureExecutor downloadfutureexecutor) {
        super();
        executor = downloadfutureexecutor;
    }

    final DownloadFutureExecutor executor;
}
