// Stands in for the vendor SDK (not available): the answer to a consumer's verification.
package com.vallera.podifi.android.sdk.message;

import com.vallera.podifi.android.sdk.model.ConsumerVerification;

/**
 * The answer to a consumer's verification.
 */
public final class VerifyConsumerMessage extends SdkMessage<VerifyConsumerMessage.Type> {

    /**
     * The outcomes.
     */
    public enum Type {
        /** Done. */
        SUCCESS,
        /** Refused or failed. */
        FAILED
    }

    private final ConsumerVerification verification;

    /**
     * @param type the outcome
     * @param verification what was verified
     */
    public VerifyConsumerMessage(final Type type, final ConsumerVerification verification) {
        super(type);
        this.verification = verification;
    }

    /** @return what was verified */
    public ConsumerVerification getVerification() {
        return verification;
    }
}
