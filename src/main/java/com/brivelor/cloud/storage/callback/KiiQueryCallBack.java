package com.brivelor.cloud.storage.callback;

/**
 * Query callback: override onQueryCompleted.
 */
public abstract class KiiQueryCallBack<T> extends KiiQueryCallback<T> {
}
