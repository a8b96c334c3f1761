// Stands in for the vendor SDK (not available): the answer to deleting a loyalty scheme from the wallet.
package com.vallera.podifi.android.sdk.message;

import com.vallera.podifi.android.sdk.model.LoyaltyScheme;

/**
 * The answer to deleting a loyalty scheme from the wallet.
 */
public final class DeleteLoyaltySchemeMessage extends SdkMessage<DeleteLoyaltySchemeMessage.Type> {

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

    private final LoyaltyScheme loyaltyScheme;

    /**
     * @param type the outcome
     * @param loyaltyScheme the loyalty scheme asked for
     */
    public DeleteLoyaltySchemeMessage(final Type type, final LoyaltyScheme loyaltyScheme) {
        super(type);
        this.loyaltyScheme = loyaltyScheme;
    }

    /** @return the loyalty scheme asked for */
    public LoyaltyScheme getLoyaltyScheme() {
        return loyaltyScheme;
    }
}
