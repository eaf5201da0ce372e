package com.brivelor.cloud.storage.exception.social;

/**
 * A login, link or unlink with a social network failed.
 */
public class SocialException extends Exception {

    private static final long serialVersionUID = 1L;

    public SocialException(String message, Throwable cause) {
        super(message, cause);
    }
}
