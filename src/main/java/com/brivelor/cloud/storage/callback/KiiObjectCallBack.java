package com.brivelor.cloud.storage.callback;

/**
 * KiiObject callback: override onSaveCompleted, onRefreshCompleted or onDeleteCompleted.
 */
public abstract class KiiObjectCallBack extends KiiObjectCallback {
}
