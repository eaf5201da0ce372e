package com.brivelor.cloud.storage.exception;

/**
 * Thrown when one step of a group operation fails. The failure of that step is its cause.
 */
public class GroupOperationException extends Exception {

    private static final long serialVersionUID = 1L;

    public GroupOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
