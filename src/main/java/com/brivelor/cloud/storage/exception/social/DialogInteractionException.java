package com.brivelor.cloud.storage.exception.social;

import com.brivelor.facebook.sdk.DialogError;

/**
 * The social network's login dialog was cancelled or failed.
 */
public class DialogInteractionException extends SocialException {

    private static final long serialVersionUID = 1L;

    public DialogInteractionException(String message, DialogError error, Exception cause) {
        super(message, error != null ? error : cause);
    }
}
