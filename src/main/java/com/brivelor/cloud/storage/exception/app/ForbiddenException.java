package com.brivelor.cloud.storage.exception.app;

/**
 * Kii Cloud answered 403: the user may not access the resource.
 */
public class ForbiddenException extends AppException {

    private static final long serialVersionUID = 1L;

    public ForbiddenException(String body) {
        super(403, body, null);
    }
}
