package com.brivelor.cloud.storage.resumabletransfer.impl;

public class DownloadFutureExecutor$AlreadyDoneException extends Exception {

    /**
     * Thrown by cancelFuture when the future could no longer be cancelled.
     */
    public DownloadFutureExecutor$AlreadyDoneException(DownloadFutureExecutor downloadfutureexecutor) {
        super();
        executor = downloadfutureexecutor;
    }

    private static final long serialVersionUID = 1L;
    final DownloadFutureExecutor executor;

}
