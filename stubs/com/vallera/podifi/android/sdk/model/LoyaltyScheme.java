// Stands in for the vendor SDK (not available): model type LoyaltyScheme.
package com.vallera.podifi.android.sdk.model;

import android.location.Location;
import com.vallera.podifi.android.lib.resource.core.Transaction;
import java.util.Date;
import java.util.List;

/**
 * A loyalty scheme (stamp card or points) with its reward tiers.
 */
public interface LoyaltyScheme {

    /** @return the tags */
    List<Tag> getTags();
    /** @return the name */
    String getName();
    /** @return the loyalty scheme key */
    String getLoyaltySchemeKey();
    /** @return the location */
    Location getLocation();
    /** @return every location of the scheme */
    List<Location> getLocations();
    /** @return the description */
    String getDescription();
    /** @return how points are collected */
    LoyaltySchemeCollectionType getCollectionType();
    /** @return the message shown when the scheme is closed */
    String getClosedMessage();
    /** @return the card image link */
    String getCardImageUrl();
    /** @return the merchant account name */
    String getAccountName();
    /** @return the consumer's balance, null when not in the wallet */
    LoyaltySchemeBalance getLoyaltyPoints();
    /** @return the stamps shown per row */
    int getStampsPerRow();
    /** @return the end of the scheme */
    Date getEnd();
    /** @return when collected points expire */
    Date getExpiryDate();
    /** @return the kind of scheme */
    Type getType();
    /** @return the consumer's transactions */
    List<Transaction> getTransactionHistory();
    /** @return the site groups the scheme is valid in */
    List<SiteGroup> getSiteGroups();
    /** @return the site of the scheme */
    Site getSite();
    /** @return the reward tiers */
    List<RewardTier> getRewardTiers();
    /** @return the stamp image link */
    String getStampImageUrl();
    /** @return the state */
    LoyaltySchemeState getState();
    /** @return when the state last changed */
    Date getStateChangedOn();
    /** @return the terms and conditions */
    TermsAndConditions getTermsAndConditions();

    /**
     * The kinds of loyalty scheme.
     */
    enum Type {
        /** Collects stamps. */
        STAMP,
        /** Collects points. */
        POINTS
    }
}
