/*
 * FutureTask with a Void result wrapping a Callable, giving download runs their own future type.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class DownloadFuture extends FutureTask<Void>{

    public DownloadFuture(final Callable<Void> callable) {
        super(callable);
    }

}
