/*
 * Presents a tag held in a Bundle as a Tag, reading its name from "t.name" and its key from
 * "t.key" on each call; a missing key gives null.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.os.Bundle;

import com.vallera.podifi.android.sdk.model.Tag;

/**
 * Unbundles a tag bundle.
 */
public final class TagBundle implements Tag {
    public final Bundle bundle;

    public TagBundle(final Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public String getName() {
        return bundle.getString("t.name");
    }

    @Override
    public String getTagKey() {
        return bundle.getString("t.key");
    }
}
