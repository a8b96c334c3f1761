package offers;

import com.vallera.podifi.android.sdk.model.Offer;

/**
 * What an offer says about the consumer's wallet.
 */
public final class OfferExtensions {

    private OfferExtensions() {
    }

    /**
     * An offer is saved once it has been issued to the consumer, which gives it a transaction id.
     *
     * @param offer the offer
     * @return true when the offer is in the consumer's wallet
     */
    public static boolean isSaved(final Offer offer) {
        return offer.getTransactionId() != null;
    }
}
