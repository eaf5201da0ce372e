package com.brivelor.cloud.storage.exception.app;

/**
 * Kii Cloud answered 409: the resource already exists or was changed by someone else.
 */
public class ConflictException extends AppException {

    private static final long serialVersionUID = 1L;

    public ConflictException(String body) {
        super(409, body, null);
    }
}
