// Stands in for the vendor SDK (not available): model type RewardOffer.
package com.vallera.podifi.android.sdk.model;

/**
 * An offer given as a reward.
 */
public interface RewardOffer {

    /** @return the reward offer key */
    String getRewardOfferKey();
    /** @return the name */
    String getName();
    /** @return the stamp image link */
    String getStampImageUrl();
}
