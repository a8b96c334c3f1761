// Stands in for the vendor SDK (not available): the answer to deleting an offer from the wallet.
package com.vallera.podifi.android.sdk.message;

import com.vallera.podifi.android.sdk.model.Offer;

/**
 * The answer to deleting an offer from the wallet.
 */
public final class DeleteOfferMessage extends SdkMessage<DeleteOfferMessage.Type> {

    /**
     * The outcomes.
     */
    public enum Type {
        /** Done. */
        SUCCESS,
        /** Refused or failed. */
        FAILED,
        /** The server could not be reached. */
        FAILED_NO_CONNECTION
    }

    private final Offer offer;

    /**
     * @param type the outcome
     * @param offer the offer asked for
     */
    public DeleteOfferMessage(final Type type, final Offer offer) {
        super(type);
        this.offer = offer;
    }

    /** @return the offer asked for */
    public Offer getOffer() {
        return offer;
    }
}
