package com.brivelor.cloud.storage.exception.app;

/**
 * Kii Cloud answered 404: the resource does not exist.
 */
public class NotFoundException extends AppException {

    private static final long serialVersionUID = 1L;

    /**
     * What was not found, from the errorCode of the response.
     */
    public enum Reason {
        APP_NOT_FOUND,
        USER_NOT_FOUND,
        GROUP_NOT_FOUND,
        BUCKET_NOT_FOUND,
        OBJECT_NOT_FOUND,
        OBJECT_BODY_NOT_FOUND,
        __UNKNOWN__
    }

    private final Reason reason;

    public NotFoundException(String message, String body, Reason reason, Throwable cause) {
        super(message, 404, body, cause);
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }
}
