/*
 * A Callable that keeps a reference to a DownloadFutureExecutor; its call does no work and returns
 * null.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import java.util.concurrent.Callable;

class DownloadFutureExecutorCall implements Callable {

    @Override
    public Void call() {
        return null;
    }

    DownloadFutureExecutorCall(DownloadFutureExecutor downloadfutureexecutor) {
        super();
        executor = downloadfutureexecutor;
    }

    final DownloadFutureExecutor executor;
}
