package com.brivelor.cloud.storage.exception;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thrown when a call to Kii Cloud fails. It carries the HTTP status and the body the server
 * answered with; the error code and its details are read from that body.
 */
public class CloudExecutionException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final int status;
    private final String body;

    public CloudExecutionException(int status, String body, Throwable cause) {
        this("status " + status + ": " + body, status, body, cause);
    }

    public CloudExecutionException(String message, int status, String body, Throwable cause) {
        super(message, cause);
        this.status = status;
        this.body = body;
    }

    /**
     * @return the body of the response, usually a JSON object.
     */
    public String getBody() {
        return body;
    }

    /**
     * @return the HTTP status of the response.
     */
    public int getStatus() {
        return status;
    }

    /**
     * @return the errorCode the server put in the body, or null when the body has none.
     */
    public String getError() {
        JSONObject json = parseBody();
        return json == null ? null : json.optString("errorCode", null);
    }

    /**
     * @return the message the server put in the body, or null when the body has none.
     */
    public String getErrorDetails() {
        JSONObject json = parseBody();
        return json == null ? null : json.optString("message", null);
    }

    /**
     * @return the exception that caused this one, or null.
     */
    public Exception getException() {
        Throwable cause = getCause();
        return cause instanceof Exception ? (Exception) cause : null;
    }

    private JSONObject parseBody() {
        if (body == null) {
            return null;
        }
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }
}
