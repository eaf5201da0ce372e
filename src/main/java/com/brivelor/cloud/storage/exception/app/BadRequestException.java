package com.brivelor.cloud.storage.exception.app;

/**
 * Kii Cloud answered 400: the request is malformed or its values are invalid.
 */
public class BadRequestException extends AppException {

    private static final long serialVersionUID = 1L;

    public BadRequestException(String body) {
        super(400, body, null);
    }
}
