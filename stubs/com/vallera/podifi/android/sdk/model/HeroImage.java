// Stands in for the vendor SDK (not available): model type HeroImage.
package com.vallera.podifi.android.sdk.model;

/**
 * A hero or menu image: a picture that leads to a screen and resource.
 */
public interface HeroImage {

    /** @return the hero image key */
    String getHeroImageKey();
    /** @return the image link */
    String getImageUrl();
    /** @return the screen a tap leads to */
    HeroImageScreen getScreen();
    /** @return the resource shown on that screen */
    String getResource();
    /** @return the title of that screen */
    String getScreenTitle();
    /** @return whether the screen is opened with a POST */
    boolean isPost();
    /** @return how the consumer must be verified, null for none */
    HeroVerificationMethod getVerificationMethod();
    /** @return how a web screen is shown */
    HeroImageDisplayMode getDisplayMode();

    /**
     * How the consumer must be verified before the hero image leads on.
     */
    enum HeroVerificationMethod {
        /** By a text message. */
        SMS,
        /** By email. */
        EMAIL
    }
}
