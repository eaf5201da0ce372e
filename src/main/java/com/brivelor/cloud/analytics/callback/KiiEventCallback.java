/*
 * Base for event-operation callbacks; both hooks do nothing by default, so subclasses override
 * only what they need.
 */
package com.brivelor.cloud.analytics.callback;

import com.brivelor.cloud.analytics.KiiEvent;

/**
 * Callback class for event operation.
 *
 */
public abstract class KiiEventCallback {
    public void onSuccess(KiiEvent event, Exception exception){}
    public void onFailure(KiiEvent event, Exception exception){}
}
