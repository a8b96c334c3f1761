// Stands in for the vendor SDK (not available): model type RewardEvent.
package com.vallera.podifi.android.sdk.model;

/**
 * What a reward tier gives.
 */
public interface RewardEvent {

    /** @return the reward event key */
    String getRewardEventKey();
    /** @return the kind of reward */
    RewardEventType getType();
    /** @return the screen to show */
    String getScreen();
    /** @return the name */
    String getName();
    /** @return the message */
    String getMessage();
    /** @return the offer given, if any */
    RewardOffer getRewardOffer();
}
