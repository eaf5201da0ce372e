/*
 * Lists the resumable download and upload entries saved for one bucket, looking them up in
 * RTransferInfoStore by the bucket URI given at construction. Each kind has two forms. The
 * blocking form checks its arguments and the logged-in user, then turns a store failure into
 * StateStoreAccessException. The callback form runs the blocking form on a new thread and posts
 * the outcome to the main thread through the Handler that the constructor creates.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.brivelor.cloud.storage.KiiBaseBucket;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.resumabletransfer.KiiRTransferManager;
import com.brivelor.cloud.storage.resumabletransfer.KiiRTransferManagerCallback;
import com.brivelor.cloud.storage.resumabletransfer.StateStoreAccessException;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class KiiRTransferManagerImpl extends KiiRTransferManager {
    /**
     * Bound to the main looper, so posted callbacks run on the main thread whichever thread built
     * this object.
     */
    private Handler mainHandler;
    private KiiBaseBucket bucket;
    /**
     * The lookup key in RTransferInfoStore: both list methods return only entries stored under
     * this URI.
     */
    private Uri bucketUri;

    public KiiRTransferManagerImpl(KiiBaseBucket bucket, Uri bucketUri) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.bucket = bucket;
        this.bucketUri = bucketUri;
    }

    /**
     * Posting only queues the task and returns at once; the task runs later, after the main
     * thread's earlier queued work.
     */
    final void postToMainThread(Runnable task) {
        this.mainHandler.post(task);
    }

    @Override
    public KiiBaseBucket getBucket() {
        return this.bucket;
    }

    @Override
    public List listDownloadEntries(Context context) throws StateStoreAccessException {
        // The checks run in order, so a null context is reported even when no user is logged in.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        } else if (KiiUser.getCurrentUser() == null) {
            throw new IllegalStateException("No user logged in");
        } else {

            try {
                return RTransferInfoStore.getInstance().findDownloadEntriesByBucketUri(context, this.bucketUri);
            } catch (RTransferInfoStore.StoreException ex) {
                // The StoreException is not attached to the new exception, so callers see only
                // this message.
                throw new StateStoreAccessException("Failed to accees storage");
            }
        }
    }

    @Override
    public void listDownloadEntries(final Context context, final KiiRTransferManagerCallback callback) {
        // These checks run on the calling thread, so bad arguments or a missing user throw here
        // and never reach the callback.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        } else if (callback == null) {
            throw new IllegalArgumentException("Can't get the result without callback.");
        } else if (KiiUser.getCurrentUser() == null) {
            throw new IllegalStateException("No user logged in");
        } else {
            // Each call starts its own thread, so concurrent calls run their store lookups in
            // parallel.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The two holders carry the outcome from the worker thread into the
                    // main-thread task below; normally only one of them is set.
                    final AtomicReference result = new AtomicReference();
                    final AtomicReference exception = new AtomicReference();

                    try {
                        // This re-checks the logged-in user. An IllegalStateException here is
                        // caught and passed to the callback like any other failure.
                        result.set(KiiRTransferManagerImpl.this.listDownloadEntries(context));
                    } catch (Exception ex) {
                        exception.set(ex);
                    }

                    // deliver the result on the main thread
                    KiiRTransferManagerImpl.this.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // When the lookup fails, the list argument is null and the exception
                            // argument is set. When it succeeds, the exception argument is null.
                            callback.onListDownloadEntriesCompleted(KiiRTransferManagerImpl.this, (List)result.get(), (Exception)exception.get());
                        }
                    });
                }
            });
            t.start();
        }
    }

    @Override
    public List listUploadEntries(Context context) throws StateStoreAccessException {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        } else if (KiiUser.getCurrentUser() == null) {
            throw new IllegalStateException("No user logged in");
        } else {

            try {
                // Same lookup as the download variant, but for upload entries under the same
                // bucket URI.
                return RTransferInfoStore.getInstance().findUploadEntriesByBucketUri(context, this.bucketUri);
            } catch (RTransferInfoStore.StoreException ex) {
                throw new StateStoreAccessException("Failed to accees storage");
            }
        }
    }

    @Override
    public void listUploadEntries(final Context context, final KiiRTransferManagerCallback callback) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        } else if (callback == null) {
            throw new IllegalArgumentException("Can't get the result without callback.");
        } else if (KiiUser.getCurrentUser() == null) {
            throw new IllegalStateException("No user logged in");
        } else {
            // As in the download variant, the worker calls the blocking overload, which checks the
            // user again and reports any failure through the callback.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    final AtomicReference result = new AtomicReference();
                    final AtomicReference exception = new AtomicReference();

                    try {
                        result.set(KiiRTransferManagerImpl.this.listUploadEntries(context));
                    } catch (Exception ex) {
                        exception.set(ex);
                    }

                    // deliver the result on the main thread
                    KiiRTransferManagerImpl.this.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onListUploadEntriesCompleted(KiiRTransferManagerImpl.this, (List)result.get(), (Exception)exception.get());
                        }
                    });
                }
            });
            t.start();
        }
    }
}
