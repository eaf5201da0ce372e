package com.brivelor.cloud.storage.exception.social;

import com.brivelor.facebook.sdk.FacebookError;

/**
 * The social network's server reported an error.
 */
public class SocialRemoteException extends SocialException {

    private static final long serialVersionUID = 1L;

    public SocialRemoteException(String message, FacebookError error) {
        super(message, error);
    }
}
