// Stands in for the vendor SDK (not available): model type AccessToken.
package com.vallera.podifi.android.sdk.model;

/**
 * A sign-in service's token that logs a consumer in.
 */
public final class AccessToken {

    private final AccessTokenType type;
    private final String accessToken;

    private AccessToken(final AccessTokenType type, final String accessToken) {
        this.type = type;
        this.accessToken = accessToken;
    }

    /** @return the service that issued the token */
    public AccessTokenType getType() {
        return type;
    }

    /** @return the token */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Builds an access token.
     */
    public static final class Builder {

        private AccessTokenType type;
        private String accessToken;

        /** @param value the service that issued the token @return this builder */
        public Builder setType(final AccessTokenType value) {
            type = value;
            return this;
        }

        /** @param value the token @return this builder */
        public Builder setAccessToken(final String value) {
            accessToken = value;
            return this;
        }

        /** @return the access token */
        public AccessToken build() {
            return new AccessToken(type, accessToken);
        }
    }
}
