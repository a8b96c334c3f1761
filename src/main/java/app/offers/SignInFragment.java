package app.offers;

import android.view.View;

import com.vallera.podifi.android.sdk.model.Consumer;

/**
 * The welcome and sign-in screen. Its screen is written with the job that needs it; here it only declares what its host
 * provides.
 */
public class SignInFragment extends BaseFragment {

    /**
     * What this screen asks of the activity that hosts it.
     */
    public interface Host {
        void onWelcomePrivacyPolicyClicked();

        void onWelcomeTermsAndConditionsClicked();

        void onLoginFacebookLoginSuccess(Consumer consumer, String token);

        void onLoginForgotPasswordClicked();

        void onWelcomeRegisterClicked(View button);

        void onWelcomeLoginClicked();

        void onLoginConfirmConsumerDeviceNotAllowed();

        void onLoginComplete();

        void onFacebookLoginConfirmed();
    }
}
