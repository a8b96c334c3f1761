/*
 * Presents a Site backed by a Bundle of s.* entries, the layout DisplayableBundler.toBundle writes
 * for every site it serialises. Scalar values are read on each call. The address, opening hours
 * and attributes live in nested bundles and are rewrapped by the matching DisplayableBundler
 * helper each time, giving null when the nested bundle is absent.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.location.Location;
import android.os.Bundle;

import com.vallera.podifi.android.sdk.model.Address;
import com.vallera.podifi.android.sdk.model.Attributes;
import com.vallera.podifi.android.sdk.model.OpeningHours;
import com.vallera.podifi.android.sdk.model.Site;

import java.util.Collections;
import java.util.List;

public final class BundledSite implements Site
{
    private final Bundle bundle;

    public BundledSite(final Bundle bundle)
    {
        this.bundle = bundle;
    }

    @Override
    /**
     * Returns the Site's Address.
     *
     * @return Address
     */
    public Address getAddress()
    {
        return new DisplayableBundler.AddressBundler(bundle.getBundle("s.address")).address;
    }

    @Override
    public String getDescription()
    {
        return bundle.getString("s.desc");
    }

    @Override
    public String getImageUrl()
    {
        return bundle.getString("s.imageurl");
    }

    @Override
    public String getName()
    {
        return bundle.getString("s.name");
    }

    @Override
    public OpeningHours getOpeningHours()
    {
        // The nested bundle holds each day's hours as a list of bundles under ot.mon to ot.sun
        // plus ot.ban. A day is read only when its getter is called.
        return new DisplayableBundler.OpeningHoursBundler(bundle.getBundle("s.ohours")).openingHours;
    }

    @Override
    public List<String> getSiteGroupKeys()
    {
        // toBundle writes s.sg only when the source had a non-null list, so a missing key stands
        // for null and is read as an empty list; a present list is returned as stored.
        if (bundle.containsKey("s.sg"))
        {
            return bundle.getStringArrayList("s.sg");
        } else
            return Collections.emptyList();
    }

    @Override
    public String getContactPhone()
    {
        return bundle.getString("s.tel");
    }

    @Override
    public String getAccountKey()
    {
        return bundle.getString("s.accountkey");
    }

    @Override
    public String getContactEmail()
    {
        return bundle.getString("s.email");
    }

    @Override
    public String getContactName()
    {
        return bundle.getString("s.contactname");
    }

    @Override
    public String getOpeningDetails()
    {
        return bundle.getString("s.openingdetails");
    }

    @Override
    public String getSiteKey()
    {
        return bundle.getString("s.sitekey");
    }

    @Override
    public Location getLocation()
    {
        return bundle.getParcelable("s.location");
    }

    @Override
    public List<String> getPods()
    {
        // Same convention as getSiteGroupKeys: an absent s.pods reads as an empty list.
        if (bundle.containsKey("s.pods"))
        {
            return bundle.getStringArrayList("s.pods");
        } else
            return Collections.emptyList();
    }

    @Override
    public boolean isHidden()
    {
        // A missing s.hidden reads as false.
        return bundle.getBoolean("s.hidden");
    }

    @Override
    public String getLocationRadius()
    {
        return bundle.getString("s.locationRadius");
    }

    @Override
    public Attributes getAttributes()
    {
        return new DisplayableBundler.AttributesBundler(bundle.getBundle("s.attributes")).attributes;
    }
}
