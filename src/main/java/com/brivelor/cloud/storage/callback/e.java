package com.brivelor.cloud.storage.callback;

/**
 * KiiObject callback: a(int, KiiObject, Exception) on save, b(int, KiiObject, Exception) on
 * refresh and a(int, Exception) on delete.
 */
public abstract class e extends KiiObjectCallback {
}
