package com.brivelor.cloud.storage.exception.app;

/**
 * Kii Cloud answered with an error status that has no class of its own; getStatus tells which.
 */
public class UndefinedException extends AppException {

    private static final long serialVersionUID = 1L;

    public UndefinedException(int status, String body) {
        super(status, body, null);
    }
}
