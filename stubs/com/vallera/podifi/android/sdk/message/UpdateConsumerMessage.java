// Stands in for the vendor SDK (not available): the answer to a consumer's profile update.
package com.vallera.podifi.android.sdk.message;

import com.vallera.podifi.android.sdk.model.Consumer;

/**
 * The answer to a consumer's profile update.
 */
public final class UpdateConsumerMessage extends SdkMessage<UpdateConsumerMessage.Type> {

    /**
     * The outcomes.
     */
    public enum Type {
        /** Done. */
        SUCCESS,
        /** Refused or failed. */
        FAILED
    }

    private final Consumer consumer;

    /**
     * @param type the outcome
     * @param consumer the updated consumer, null on failure
     */
    public UpdateConsumerMessage(final Type type, final Consumer consumer) {
        super(type);
        this.consumer = consumer;
    }

    /** @return the updated consumer, null on failure */
    public Consumer getConsumer() {
        return consumer;
    }
}
