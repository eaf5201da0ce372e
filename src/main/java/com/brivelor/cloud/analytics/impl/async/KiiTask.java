package com.brivelor.cloud.analytics.impl.async;

/**
 * This is the interface for KiiTask
 * 
 * This is used internally for SDK for {@link KiiTaskExecutor#getInstance}
 * 
 *
 */
public interface KiiTask {
    /**
     * Executes the completion callback
     * 
     * This is called from the executor's handler after the task has run
     */
    void executeCompletionCallback();

    /**
     * Returns the exception when asynchronous invocation failed
     * 
     * @return the exception
     */
    Exception getException();

    /**
     * Sets the exception
     * 
     * @param e the exception
     */
    public void setExeption(Exception e);

}
