// Stands in for Facebook login (its SDK can't run here): the result of a login, with the access
// token issued for the account.
package auth;

/**
 * The result of a Facebook login.
 */
public final class LoginResult {

    /** The access token issued for the account that logged in. */
    public final Token accessToken;

    /**
     * @param token the access token issued for the account
     */
    public LoginResult(final String token) {
        accessToken = new Token(token);
    }

    /**
     * An access token of Facebook login.
     */
    public static final class Token {

        /** The token. */
        public final String token;

        private Token(final String token) {
            this.token = token;
        }
    }
}
