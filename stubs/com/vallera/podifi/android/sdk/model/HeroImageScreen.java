// Stands in for the vendor SDK (not available): model type HeroImageScreen.
package com.vallera.podifi.android.sdk.model;

/**
 * The screens a hero image, push or link can lead to.
 */
public enum HeroImageScreen {
    /** Menubar. */
    MENUBAR,
    /** Offer. */
    OFFER,
    /** Web. */
    WEB,
    /** Facebook. */
    FACEBOOK,
    /** Twitter. */
    TWITTER,
    /** Wallet. */
    WALLET,
    /** Loyalty. */
    LOYALTY,
    /** Point. */
    POINT,
    /** Home. */
    HOME,
    /** Browse. */
    BROWSE,
    /** Tag. */
    TAG,
    /** Location. */
    LOCATION,
    /** Map. */
    MAP,
    /** Account. */
    ACCOUNT,
    /** Barcode. */
    BARCODE,
    /** Bartab. */
    BARTAB,
    /** Payattable. */
    PAYATTABLE,
    /** Hero. */
    HERO,
    /** Promotion. */
    PROMOTION,
    /** Reset password. */
    RESET_PASSWORD,
    /** Verification. */
    VERIFICATION,
    /** Recharge. */
    RECHARGE,
    /** Membership. */
    MEMBERSHIP,
    /** Invite. */
    INVITE
}
