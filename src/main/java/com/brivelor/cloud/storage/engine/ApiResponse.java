package com.brivelor.cloud.storage.engine;

/**
 * A successful answer of Kii Cloud.
 */
public class ApiResponse {

    /** The body of the answer, usually a JSON object; null when it has none. */
    public final String body;

    ApiResponse(String body) {
        this.body = body;
    }
}
