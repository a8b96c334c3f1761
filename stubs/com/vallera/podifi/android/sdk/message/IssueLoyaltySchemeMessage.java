// Stands in for the vendor SDK (not available): the answer to adding a loyalty scheme to the wallet.
package com.vallera.podifi.android.sdk.message;

import com.vallera.podifi.android.sdk.model.LoyaltyScheme;

/**
 * The answer to adding a loyalty scheme to the wallet.
 */
public final class IssueLoyaltySchemeMessage extends SdkMessage<IssueLoyaltySchemeMessage.Type> {

    /**
     * The outcomes.
     */
    public enum Type {
        /** Done. */
        SUCCESS,
        /** Refused or failed. */
        FAILED,
        /** The loyalty scheme is in the wallet already. */
        FAILED_ALREADY_EXISTS,
        /** The server could not be reached. */
        FAILED_NO_CONNECTION
    }

    private final LoyaltyScheme loyaltyScheme;

    /**
     * @param type the outcome
     * @param loyaltyScheme the added loyalty scheme, or the one asked for on failure
     */
    public IssueLoyaltySchemeMessage(final Type type, final LoyaltyScheme loyaltyScheme) {
        super(type);
        this.loyaltyScheme = loyaltyScheme;
    }

    /** @return the added loyalty scheme, or the one asked for on failure */
    public LoyaltyScheme getLoyaltyScheme() {
        return loyaltyScheme;
    }
}
