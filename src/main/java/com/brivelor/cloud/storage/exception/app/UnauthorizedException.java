package com.brivelor.cloud.storage.exception.app;

/**
 * Kii Cloud answered 401: the credentials or the access token are wrong.
 */
public class UnauthorizedException extends AppException {

    private static final long serialVersionUID = 1L;

    public UnauthorizedException(String body) {
        super(401, body, null);
    }
}
