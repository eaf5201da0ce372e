package com.brivelor.cloud.async.executor;

import com.brivelor.cloud.storage.KiiFile;
import com.brivelor.cloud.storage.callback.KiiFileCallback;
import com.brivelor.cloud.storage.callback.KiiFileProgress;

import java.io.File;

/**
 * The KiiFile operations that move a body, which KiiFileTask.run does not run: SAVE uploads the
 * file's content, DOWNLOAD writes it to the path given as the one argument. The progress is
 * reported once the body has been moved.
 */
public class KiiFileTransferTask extends KiiFileTask {

    public KiiFileTransferTask(TaskType type, KiiFile target, KiiFileCallback callback, Object... arguments) {
        super(type, target, callback, arguments);
    }

    @Override
    public void run() {
        try {
            if (type == TaskType.SAVE) {
                target.save();
                long size = target.getLong("fileSize", 0);
                updateProgress(new KiiFileProgress(size, size));
            } else if (type == TaskType.DOWNLOAD) {
                String destPath = (String) arguments[0];
                target.downloadFileBody(destPath);
                long size = new File(destPath).length();
                updateProgress(new KiiFileProgress(size, size));
            } else {
                super.run();
            }
        } catch (Exception e) {
            this.e = e;
        }
    }
}
