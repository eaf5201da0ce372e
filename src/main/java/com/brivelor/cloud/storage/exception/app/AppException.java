package com.brivelor.cloud.storage.exception.app;

import com.brivelor.cloud.storage.exception.CloudExecutionException;

/**
 * Kii Cloud answered a request with an error status. Subclasses name the status.
 */
public class AppException extends CloudExecutionException {

    private static final long serialVersionUID = 1L;

    public AppException(int status, String body, Throwable cause) {
        super(status, body, cause);
    }

    public AppException(String message, int status, String body, Throwable cause) {
        super(message, status, body, cause);
    }
}
