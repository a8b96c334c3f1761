/*
 * Presents a site group held in a Bundle as a SiteGroup, reading its key from "sg.key" on each
 * call; a missing key gives null.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.os.Bundle;

import com.vallera.podifi.android.sdk.model.SiteGroup;

/**
 * Unbundles a site group bundle.
 */
public final class SiteGroupBundle implements SiteGroup {
    public final Bundle bundle;

    public SiteGroupBundle(final Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public String getSiteGroupKey() {
        return bundle.getString("sg.key");
    }
}
