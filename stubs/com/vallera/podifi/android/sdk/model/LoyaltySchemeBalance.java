// Stands in for the vendor SDK (not available): model type LoyaltySchemeBalance.
package com.vallera.podifi.android.sdk.model;

import java.util.List;

/**
 * The consumer's balance on a loyalty scheme in the wallet.
 */
public interface LoyaltySchemeBalance {

    /** @return the wallet transaction id */
    String getTransactionId();
    /** @return the stamps collected */
    List<LoyaltySchemeBalanceStampCollection> getStampCollection();
    /** @return the passbook link */
    String getPassbookUrl();
    /** @return the points collected */
    int getPointsTotal();
}
