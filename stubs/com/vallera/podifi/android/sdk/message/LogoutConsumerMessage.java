// Stands in for the vendor SDK (not available): the answer to a consumer's logout.
package com.vallera.podifi.android.sdk.message;

/**
 * The answer to a consumer's logout.
 */
public final class LogoutConsumerMessage extends SdkMessage<LogoutConsumerMessage.Type> {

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
    public LogoutConsumerMessage(final Type type) {
        super(type);
    }
}
