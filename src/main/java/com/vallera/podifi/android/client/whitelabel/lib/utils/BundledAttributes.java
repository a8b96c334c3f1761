/*
 * Presents a site's Attributes by reading the at.* string entries of a Bundle each time a getter
 * is called. DisplayableBundler.AttributesBundler only builds it from a non-null bundle, and any
 * URL key absent from that bundle reads back as null.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.os.Bundle;

import com.vallera.podifi.android.sdk.model.Attributes;

public final class BundledAttributes implements Attributes
{
    private final Bundle bundle;

    public BundledAttributes(final Bundle bundle)
    {
        this.bundle = bundle;
    }

    @Override
    public String getWebsiteURL()
    {
        return bundle.getString("at.website");
    }

    @Override
    public String getBookingURL()
    {
        return bundle.getString("at.booking");
    }

    @Override
    public String getTakeawayURL()
    {
        return bundle.getString("at.takeaway");
    }

    @Override
    public String getEventsURL()
    {
        return bundle.getString("at.events");
    }

    @Override
    public String getImage360URL()
    {
        return bundle.getString("at.image360");
    }
}
