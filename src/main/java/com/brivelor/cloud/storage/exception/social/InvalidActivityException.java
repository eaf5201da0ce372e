package com.brivelor.cloud.storage.exception.social;

/**
 * The activity passed for a social login can not host the login, for example because it is
 * finishing.
 */
public class InvalidActivityException extends SocialException {

    private static final long serialVersionUID = 1L;

    public InvalidActivityException(String message, Exception cause) {
        super(message, cause);
    }
}
