// Stands in for the vendor SDK (not available): model type RewardTier.
package com.vallera.podifi.android.sdk.model;

import java.util.List;

/**
 * A reward tier of a loyalty scheme: the points it takes and the rewards it gives.
 */
public interface RewardTier {

    /** @return the rewards given */
    List<RewardEvent> getRewardEvents();
    /** @return whether the tier triggers by itself */
    boolean isAutoTrigger();
    /** @return the name */
    String getName();
    /** @return the reward tier key */
    String getRewardTierKey();
    /** @return whether the tier repeats */
    RewardTierType getType();
    /** @return the points the tier takes */
    int getPointValue();
}
