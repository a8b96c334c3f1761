// Stands in for the vendor SDK (not available): the answer to a consumer's registration or login.
package com.vallera.podifi.android.sdk.message;

import com.vallera.podifi.android.sdk.model.Consumer;

/**
 * The answer to a consumer's registration or login.
 */
public final class LoginConsumerMessage extends SdkMessage<LoginConsumerMessage.Type> {

    /**
     * The outcomes.
     */
    public enum Type {
        /** Done. */
        SUCCESS,
        /** Refused or failed. */
        FAILED,
        /** The sign-in service's token is not valid. */
        FAILED_INVALID_ACCESS_TOKEN,
        /** Unknown user name or wrong password. */
        FAILED_INVALID_CREDENTIALS,
        /** The server could not be reached. */
        FAILED_NO_CONNECTION,
        /** The device belongs to another consumer. */
        FAILED_DEVICE_OWNERSHIP_CHANGE_NOT_ALLOWED
    }

    private final Consumer consumer;

    /**
     * @param type the outcome
     * @param consumer the logged-in consumer, null on failure
     */
    public LoginConsumerMessage(final Type type, final Consumer consumer) {
        super(type);
        this.consumer = consumer;
    }

    /** @return the logged-in consumer, null on failure */
    public Consumer getConsumer() {
        return consumer;
    }
}
