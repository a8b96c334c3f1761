// Stands in for the vendor SDK (not available): the listener of the SDK's answers.
package com.vallera.podifi.android.sdk.message;

/**
 * Receives the answer to an SDK call, on one of the SDK's background threads.
 *
 * @param <T> the type of answer
 */
public interface MessageListener<T> {

    /**
     * @param message the answer
     */
    void onMessage(T message);
}
