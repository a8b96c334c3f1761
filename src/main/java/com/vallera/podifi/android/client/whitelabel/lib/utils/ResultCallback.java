package com.vallera.podifi.android.client.whitelabel.lib.utils;

import com.vallera.podifi.android.sdk.message.MessageListener;

/**
 * An SDK listener that hands the answer to onResult on the main thread.
 */
public abstract class ResultCallback implements MessageListener<Object> {

    @Override
    public void onMessage(final Object message) {
        ThreadUtils.runOnMainThread(() -> onResult(message));
    }

    /**
     * Called on the main thread with the SDK's answer.
     * @param result the answer.
     */
    public abstract void onResult(Object result);
}
