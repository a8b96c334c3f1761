/*
 * Presents one OfferAvailability time slot from a Bundle of oa.* strings, with the day stored
 * under oa.key. OfferAvailabilitiesBundler writes those entries and wraps each non-null slot
 * bundle in this class.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.os.Bundle;

import com.vallera.podifi.android.sdk.model.OfferAvailability;

public final class BundledOfferAvailability implements OfferAvailability
{
    private final Bundle bundle;

    public BundledOfferAvailability(final Bundle bundle)
    {
        this.bundle = bundle;
    }

    @Override
    public String getDay()
    {
        return bundle.getString("oa.key");
    }

    @Override
    public String getEndTime()
    {
        return bundle.getString("oa.endtime");
    }

    @Override
    public String getStartTime()
    {
        return bundle.getString("oa.starttime");
    }
}
