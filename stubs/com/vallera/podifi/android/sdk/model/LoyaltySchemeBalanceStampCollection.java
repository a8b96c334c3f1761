// Stands in for the vendor SDK (not available): model type LoyaltySchemeBalanceStampCollection.
package com.vallera.podifi.android.sdk.model;

/**
 * One stamp of a stamp card.
 */
public interface LoyaltySchemeBalanceStampCollection {

    /** @return whether the stamp was collected */
    boolean isCollected();
    /** @return the stamp's number */
    int getStamp();
    /** @return the site it was collected at */
    Site getSite();
}
