/*
 * Runs a download from scratch for an idle downloader: the shared logic first fetches the body
 * length, then runs the chunk loop, and call returns null.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import com.brivelor.cloud.storage.resumabletransfer.SuspendedException;
import com.brivelor.cloud.storage.resumabletransfer.TerminatedException;

import java.util.concurrent.Callable;

class DNNoEntryCall implements Callable {

    final IdleDownloadState state;

    final DownloaderCommonLogic logic;

    final KiiDownloaderImpl downloader;

    /**
     * SuspendedException and TerminatedException thrown by the logic reach whoever runs this
     * callable unchanged.
     */
    @Override
    public Void call() throws SuspendedException, TerminatedException {
        // The total length must be known before chunkDownload, which loops until every chunk has
        // been received.
        logic.getBodyLengthInBytes(downloader, state);
        logic.chunkDownload(downloader, state);
        return null;
    }

    DNNoEntryCall(IdleDownloadState state, DownloaderCommonLogic downloaderCommonLogic, KiiDownloaderImpl downloader) {
        super();
        this.state = state;
        this.logic = downloaderCommonLogic;
        this.downloader = downloader;
    }
}
