// Stands in for Facebook login (its SDK needs the Facebook app or a browser login and can't run
// here): the callback told how a login went.
package login;

/**
 * Told how a Facebook login went.
 */
public interface LoginCallback {

    /**
     * The user logged in.
     *
     * @param result the login's {@link auth.LoginResult}
     */
    void onSuccess(Object result);

    /**
     * The user closed the login without logging in.
     */
    void onCancel();

    /**
     * The login failed.
     */
    void onFailure();
}
