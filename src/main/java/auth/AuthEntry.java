package auth;

/**
 * An auth token with the time it was created and how long it lives.
 */
public final class AuthEntry {

    private final String token;
    private final long createdAtSeconds;
    private final long expiresInSeconds;

    /**
     * @param token the token, may be null or empty.
     * @param createdAtSeconds creation time in seconds since the epoch.
     * @param expiresInSeconds lifetime in seconds from creation.
     */
    public AuthEntry(final String token, final long createdAtSeconds, final long expiresInSeconds) {
        this.token = token;
        this.createdAtSeconds = createdAtSeconds;
        this.expiresInSeconds = expiresInSeconds;
    }

    /**
     * @return the token.
     */
    public String getToken() {
        return token;
    }

    /**
     * @return creation time in seconds since the epoch.
     */
    public long getCreatedAtSeconds() {
        return createdAtSeconds;
    }

    /**
     * @return lifetime in seconds from creation.
     */
    public long getExpiresInSeconds() {
        return expiresInSeconds;
    }
}
