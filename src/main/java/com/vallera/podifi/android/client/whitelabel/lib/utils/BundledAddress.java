/*
 * Presents an Address by reading the a.* entries of a Bundle on every getter call, the same keys
 * that DisplayableBundler.toBundle writes. A missing line, city or post code reads as null, and a
 * missing latitude or longitude reads as 0.0, because those are the defaults Bundle gives for
 * absent keys.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.os.Bundle;

import com.vallera.podifi.android.sdk.model.Address;

public final class BundledAddress implements Address
{
    private final Bundle bundle;

    public BundledAddress(final Bundle bundle)
    {
        this.bundle = bundle;
    }

    @Override
    public String getAddressLineOne()
    {
        return bundle.getString("a.l1");
    }

    @Override
    public String getAddressLineTwo()
    {
        return bundle.getString("a.l2");
    }

    @Override
    public String getCity()
    {
        return bundle.getString("a.city");
    }

    @Override
    public double getLatitude()
    {
        return bundle.getDouble("a.lat");
    }

    @Override
    public double getLongitude()
    {
        return bundle.getDouble("a.lon");
    }

    @Override
    public String getPostCode()
    {
        return bundle.getString("a.postCode");
    }
}
