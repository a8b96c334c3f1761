// Stands in for the vendor SDK (not available): the answer to a consumer's deletion.
package com.vallera.podifi.android.sdk.message;

/**
 * The answer to a consumer's deletion.
 */
public final class DeleteConsumerMessage extends SdkMessage<DeleteConsumerMessage.Type> {

    /**
     * The outcomes.
     */
    public enum Type {
        /** Done. */
        SUCCESS,
        /** Refused or failed. */
        FAILED
    }

    /**
     * @param type the outcome
     */
    public DeleteConsumerMessage(final Type type) {
        super(type);
    }
}
