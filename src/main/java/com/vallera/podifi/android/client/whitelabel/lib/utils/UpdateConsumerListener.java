/*
 * A shared listener for consumer update results. It logs an error when the update's type is FAILED
 * and ignores every other result.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import com.vallera.podifi.android.sdk.message.MessageListener;
import com.vallera.podifi.android.sdk.message.UpdateConsumerMessage;

public final class UpdateConsumerListener implements MessageListener {

    /**
     * A single stateless instance that can be registered wherever this listener is needed.
     */
    public static final UpdateConsumerListener instance = new UpdateConsumerListener();

    @Override
    public void onMessage(final Object msg) {
        // The cast assumes each message delivered here is an UpdateConsumerMessage; anything else
        // throws ClassCastException.
        UpdateConsumerMessage updateConsumerMessage = (UpdateConsumerMessage) msg;
        if (updateConsumerMessage.getType() == UpdateConsumerMessage.Type.FAILED) {
            timber.log.Timber.e("Failed to update the consumer after showing app rating popup");
        }
    }
}
