// Stands in for the vendor SDK (not available): model type AccessTokenType.
package com.vallera.podifi.android.sdk.model;

/**
 * The sign-in services whose tokens log a consumer in.
 */
public enum AccessTokenType {
    /** Facebook login. */
    FACEBOOK,
    /** Google sign-in. */
    GOOGLE
}
