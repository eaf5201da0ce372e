/*
 * Resumes a suspended download as a Callable task. It first asks the shared logic whether the
 * cloud body is unchanged, then downloads the remaining chunks, and finally removes the stored
 * transfer entry unless the logic was cancelled in the meantime.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import com.brivelor.cloud.storage.resumabletransfer.SuspendedException;
import com.brivelor.cloud.storage.resumabletransfer.TerminatedException;

import java.util.concurrent.Callable;

class DNSuspendedCall implements Callable {

    final SuspendedDownloadState state;

    final DownloaderCommonLogic logic;

    final KiiDownloaderImpl downloader;

    @Override
    public Void call() throws SuspendedException, TerminatedException, RTransferInfoStore.StoreException {

        // On an etag mismatch, progress is reset to zero and the downloader returns to idle before
        // throwing, so a later start begins from scratch; resumable has already removed the stored
        // entry in that case.
        if (logic.resumable(downloader, state) == false) {
            downloader.setCompletedInBytes(0);
            downloader.setState(new IdleDownloadState());
            throw new TerminatedException("File body changed in the cloud");
        }
        logic.chunkDownload(downloader, state);

        // Skipped when chunkDownload returned early after cancellation, so a download suspended
        // again keeps its entry and can be resumed later.
        if (!logic.cancelled()) {
            RTransferInfoStore.getInstance().remove(downloader);
        }

        return null;
    }

    DNSuspendedCall(SuspendedDownloadState suspendeddownloadstate, DownloaderCommonLogic downloadercommonlogic, KiiDownloaderImpl kiidownloaderimpl) {
        super();
        state = suspendeddownloadstate;
        logic = downloadercommonlogic;
        downloader = kiidownloaderimpl;
    }
}
