/*
 * Presents TermsAndConditions from a Bundle of tc.* strings, read on each call, with the terms key
 * under tc.tc and the account key under tc.account. toBundle writes the same four entries for both
 * offers and loyalty schemes.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.os.Bundle;

import com.vallera.podifi.android.sdk.model.TermsAndConditions;

public final class BundledTermsAndConditions implements TermsAndConditions
{
    private final Bundle bundle;

    public BundledTermsAndConditions(final Bundle bundle)
    {
        this.bundle = bundle;
    }

    @Override
    public String getTermsAndConditionsKey()
    {
        return bundle.getString("tc.tc");
    }

    @Override
    public String getName()
    {
        return bundle.getString("tc.name");
    }

    @Override
    public String getDetails()
    {
        return bundle.getString("tc.details");
    }

    @Override
    public String getAccountKey()
    {
        return bundle.getString("tc.account");
    }
}
