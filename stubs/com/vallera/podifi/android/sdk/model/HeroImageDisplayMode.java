// Stands in for the vendor SDK (not available): model type HeroImageDisplayMode.
package com.vallera.podifi.android.sdk.model;

/**
 * How a hero image's web screen is shown.
 */
public enum HeroImageDisplayMode {
    /** In the app, with a toolbar. */
    WINDOWED,
    /** In the app, without a toolbar. */
    FULLSCREEN,
    /** In a browser tab. */
    BROWSER_TAB
}
