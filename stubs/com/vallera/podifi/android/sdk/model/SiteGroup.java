// Stands in for the vendor SDK (not available): model type SiteGroup.
package com.vallera.podifi.android.sdk.model;

/**
 * A group of sites.
 */
public interface SiteGroup {

    /** @return the site group key */
    String getSiteGroupKey();
}
