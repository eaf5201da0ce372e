package com.brivelor.cloud.storage;

/**
 * A bucket whose holders can be transferred by the resumable transfer manager.
 */
public abstract class d extends KiiBaseBucket {

    d(String scopePath, String name) {
        super(scopePath, name);
    }
}
