package com.brivelor.cloud.storage.exception;

/**
 * Thrown when a response from Kii Cloud does not have the expected format.
 */
public class IllegalKiiBaseObjectFormatException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public IllegalKiiBaseObjectFormatException(String message) {
        super(message);
    }
}
