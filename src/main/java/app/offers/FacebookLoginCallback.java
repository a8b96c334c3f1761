/*
 * Handles the three outcomes of a Facebook login for the sign-in fragment. On success it keeps the
 * Facebook token on the fragment and in shared preferences, logs analytics, shows progress and
 * disables the sign-in and register buttons. It then hands the token to the SDK's consumer login
 * along with the fragment's loginListener. Cancel and failure only show the login-failed error.
 */
package app.offers;

import android.os.Handler;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.utils.AnalyticsTracker;
import com.vallera.podifi.android.client.whitelabel.lib.utils.AppPreferences;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ThreadUtils;
import com.vallera.podifi.android.sdk.model.AccessToken;
import com.vallera.podifi.android.sdk.model.AccessTokenType;

import auth.LoginResult;
import timber.log.Timber;
import login.LoginCallback;

public final class FacebookLoginCallback implements LoginCallback
{
    public final SignInFragment presenter;

    public FacebookLoginCallback(final SignInFragment fragment)
    {
        presenter = fragment;
    }

    @Override
    public final void onSuccess(final Object result)
    {
        LoginResult login = (LoginResult)result;

        presenter.resetProgress();

        // The token is kept on the fragment because the login message handler's success branch
        // passes presenter.facebookToken on to the callback.
        presenter.facebookToken = login.accessToken.token;

        presenter.getApp().preferences.setFacebookLogin(true);

        AppPreferences preferences = presenter.getApp().preferences;
        preferences.sharedPreferences.edit().putString(AppPreferences.FACEBOOK_TOKEN_KEY, presenter.facebookToken).apply();

        AnalyticsTracker tracker = presenter.getApp().analytics;
        tracker.logEventWithValues(AnalyticsTracker.Event.SIGN_IN, "facebookLoginStarted");

        Timber.d("Logging in via facebook...");

        presenter.showProgress("Logging in");

        presenter.signInButton.setEnabled(false);
        presenter.registerButton.setEnabled(false);

        AccessToken.Builder token = new AccessToken.Builder();

        token.setType(AccessTokenType.FACEBOOK).setAccessToken(presenter.facebookToken);

        // begin the login process
        presenter.getSdk().loginConsumer(presenter.loginListener, token.build());

        // This event is logged as soon as loginConsumer returns, not when the login result reaches
        // loginListener.
        tracker = presenter.getApp().analytics;
        tracker.logEventWithValues(AnalyticsTracker.Event.SIGN_IN, "facebookLoginComplete");

        presenter.getApp().preferences.setLoginMethod(1);
    }

    @Override
    public final void onCancel()
    {
        // The error is posted 100 ms later on a Handler bound to the calling thread's Looper. The
        // context is checked only when the Runnable runs, so nothing is shown if the fragment has
        // lost its context by then.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public final void run()
            {
                if (presenter.getContext() != null)
                {
                    ThreadUtils.showError(R.string.EE_LOGIN_REGISTER_FAILED, presenter.getContext());
                }
            }
        }, 100L);
    }

    @Override
    public final void onFailure()
    {
        if (presenter.getContext() != null)
        {
            ThreadUtils.showError(R.string.EE_LOGIN_REGISTER_FAILED, presenter.getContext());
        }
    }
}
