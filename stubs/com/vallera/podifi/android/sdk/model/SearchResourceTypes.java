// Stands in for the vendor SDK (not available): model type SearchResourceTypes.
package com.vallera.podifi.android.sdk.model;

/**
 * The kinds of content a search returns.
 */
public enum SearchResourceTypes {
    /** Sites. */
    SITE,
    /** Offers and loyalty schemes near the location. */
    NEARBY,
    /** Tags. */
    TAG,
    /** Hero images. */
    HERO_IMAGE,
    /** Menu images. */
    MENU_IMAGE,
    /** The logged-in consumer's wallet. */
    WALLET;

    /** @return the type of sites */
    public static SearchResourceTypes siteType() {
        return SITE;
    }

    /** @return the type of nearby offers and loyalty schemes */
    public static SearchResourceTypes nearbyType() {
        return NEARBY;
    }

    /** @return the type of tags */
    public static SearchResourceTypes tagType() {
        return TAG;
    }

    /** @return the type of hero images */
    public static SearchResourceTypes heroImageType() {
        return HERO_IMAGE;
    }

    /** @return the type of menu images */
    public static SearchResourceTypes menuImageType() {
        return MENU_IMAGE;
    }

    /** @return the type of the wallet */
    public static SearchResourceTypes walletType() {
        return WALLET;
    }
}
