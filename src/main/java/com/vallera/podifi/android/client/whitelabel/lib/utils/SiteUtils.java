package com.vallera.podifi.android.client.whitelabel.lib.utils;

import com.vallera.podifi.android.sdk.model.Site;

import java.util.ArrayList;
import java.util.List;

/**
 * Site list helpers.
 */
public final class SiteUtils {

    private SiteUtils() {
    }

    /**
     * @param sites sites to filter.
     * @return a new list of the sites that are not hidden, in order.
     */
    public static List<Site> filterSites(final List<Site> sites) {
        final List<Site> visible = new ArrayList<>();
        for (final Site site : sites) {
            if (!site.isHidden()) {
                visible.add(site);
            }
        }
        return visible;
    }
}
