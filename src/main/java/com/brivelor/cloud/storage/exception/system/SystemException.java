/*
 * Reports an unexpected failure inside the SDK as an unchecked exception that carries a message
 * and its cause.
 */
package com.brivelor.cloud.storage.exception.system;

/**
 * An unexpected failure inside the SDK.
 */
public class SystemException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public enum Reason {
        __UNKNOWN__
    }

    public SystemException(String message, Throwable cause, Reason reason) {
        super(message, cause);
    }
}
