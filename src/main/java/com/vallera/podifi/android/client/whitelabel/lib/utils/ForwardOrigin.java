package com.vallera.podifi.android.client.whitelabel.lib.utils;

import com.vallera.podifi.android.sdk.model.HeroImage;

/**
 * Where a forwarded screen request came from: a hero image, or nowhere in particular.
 */
public final class ForwardOrigin {

    /**
     * The hero image the request came from, null for the default origin.
     */
    public final HeroImage heroImage;

    private ForwardOrigin(final HeroImage heroImage) {
        this.heroImage = heroImage;
    }

    /**
     * @return an origin without a hero image.
     */
    public static ForwardOrigin createDefault() {
        return new ForwardOrigin(null);
    }

    /**
     * @param heroImage the hero image the request came from.
     * @return an origin holding the hero image.
     */
    public static ForwardOrigin fromHeroImage(final HeroImage heroImage) {
        return new ForwardOrigin(heroImage);
    }
}
