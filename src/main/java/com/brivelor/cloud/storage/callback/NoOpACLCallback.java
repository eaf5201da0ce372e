package com.brivelor.cloud.storage.callback;

/**
 * KiiACL callback for callers that do not wait for the result.
 */
public class NoOpACLCallback extends KiiACLCallback {
}
