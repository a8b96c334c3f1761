/*
 * Presents a LoyaltySchemeBalance whose transaction id, passbook URL and points total are read
 * from lb.* entries of a Bundle on each call. Its stamp collections are a list already decoded by
 * DisplayableBundler.LoyaltySchemeBalanceBundler from the numbered lb.collection entries. A
 * missing lb.pointsTotal reads as 0 and missing strings as null.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.os.Bundle;

import com.vallera.podifi.android.sdk.model.LoyaltySchemeBalance;
import com.vallera.podifi.android.sdk.model.LoyaltySchemeBalanceStampCollection;

import java.util.List;

public final class BundledLoyaltySchemeBalance implements LoyaltySchemeBalance
{
    private final Bundle bundle;
    private final List<LoyaltySchemeBalanceStampCollection> stampCollections;

    public BundledLoyaltySchemeBalance(final Bundle bundle, final List<LoyaltySchemeBalanceStampCollection> stampCollection)
    {
        this.bundle = bundle;
        this.stampCollections = stampCollection;
    }

    @Override
    public String getTransactionId()
    {
        return bundle.getString("lb.transactionId");
    }

    @Override
    public List<LoyaltySchemeBalanceStampCollection> getStampCollection()
    {
        return stampCollections;
    }

    @Override
    public String getPassbookUrl()
    {
        return bundle.getString("lb.passbookUrl");
    }

    @Override
    public int getPointsTotal()
    {
        return bundle.getInt("lb.pointsTotal");
    }
}
