/*
 * Presents a RewardEvent from a Bundle of rwde.* entries that DisplayableBundler.toBundle writes
 * for each reward tier event. Strings are read on each call. The type is stored as a constant
 * name, and the reward offer is a nested bundle rewrapped on every call.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.os.Bundle;

import com.vallera.podifi.android.sdk.model.RewardEvent;
import com.vallera.podifi.android.sdk.model.RewardEventType;
import com.vallera.podifi.android.sdk.model.RewardOffer;

import timber.log.Timber;

public final class BundledRewardEvent implements RewardEvent
{
    private final Bundle bundle;

    public BundledRewardEvent(final Bundle bundle)
    {
        this.bundle = bundle;
    }

    @Override
    public String getRewardEventKey()
    {
        return bundle.getString("rwde.rewardEventKey");
    }

    @Override
    public RewardEventType getType()
    {
        // A null or unknown type name makes valueOf throw; the exception is caught, logged, and
        // null is returned instead.
        final String typeName = bundle.getString("rwde.type");

        RewardEventType type = null;
        try
        {
            type = RewardEventType.valueOf(typeName);
        } catch (Exception e)
        {
            Timber.e(e, "Could not unbundle reward event type" );
        }
        return type;
    }

    @Override
    public String getScreen()
    {
        return bundle.getString("rwde.screen");
    }

    @Override
    public String getName()
    {
        return bundle.getString("rwde.name");
    }

    @Override
    public String getMessage()
    {
        return bundle.getString("rwde.message");
    }

    @Override
    public RewardOffer getRewardOffer()
    {
        return new DisplayableBundler.RewardOfferBundler(bundle.getBundle("rwde.rewardOffer")).rewardOffer;
    }
}
