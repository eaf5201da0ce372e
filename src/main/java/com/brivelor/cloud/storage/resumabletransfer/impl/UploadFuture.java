/*
 * FutureTask with a Void result wrapping a Callable, giving upload runs their own future type.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class UploadFuture extends FutureTask<Void>{

    public UploadFuture(final Callable<Void> callable) {
        super(callable);
    }

}
