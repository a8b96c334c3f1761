/*
 * Presents a RewardOffer from a Bundle of rof.* strings, read on each call. BundledRewardEvent
 * reaches it through RewardOfferBundler, which gives null instead of a wrapper when the nested
 * rwde.rewardOffer bundle is null or absent.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.os.Bundle;

import com.vallera.podifi.android.sdk.model.RewardOffer;

public final class BundledRewardOffer implements RewardOffer
{
    private final Bundle bundle;

    public BundledRewardOffer(final Bundle bundle)
    {
        this.bundle = bundle;
    }

    @Override
    public String getRewardOfferKey()
    {
        return bundle.getString("rof.rewardOfferKey");
    }

    @Override
    public String getName()
    {
        return bundle.getString("rof.name");
    }

    @Override
    public String getStampImageUrl()
    {
        return bundle.getString("rof.stampImageUrl");
    }
}
