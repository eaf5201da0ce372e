package com.brivelor.cloud.storage.callback;

/**
 * Query callback: override onQueryCompleted.
 */
public abstract class KiiQueryCallback<T> extends QueryCallback<T> {
}
