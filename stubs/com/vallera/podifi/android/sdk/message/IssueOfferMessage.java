// Stands in for the vendor SDK (not available): the answer to issuing an offer to the wallet.
package com.vallera.podifi.android.sdk.message;

import com.vallera.podifi.android.sdk.model.Offer;

/**
 * The answer to issuing an offer to the wallet.
 */
public final class IssueOfferMessage extends SdkMessage<IssueOfferMessage.Type> {

    /**
     * The outcomes.
     */
    public enum Type {
        /** Done. */
        SUCCESS,
        /** Refused or failed. */
        FAILED,
        /** No consumer is logged in. */
        FAILED_UNAUTHORIZED,
        /** No such offer. */
        FAILED_NOT_FOUND,
        /** The offer is in the wallet already. */
        FAILED_ALREADY_ISSUED,
        /** The server could not be reached. */
        FAILED_NO_CONNECTION
    }

    private final Offer offer;

    /**
     * @param type the outcome
     * @param offer the issued offer, or the offer asked for on failure
     */
    public IssueOfferMessage(final Type type, final Offer offer) {
        super(type);
        this.offer = offer;
    }

    /** @return the issued offer, or the offer asked for on failure */
    public Offer getOffer() {
        return offer;
    }
}
