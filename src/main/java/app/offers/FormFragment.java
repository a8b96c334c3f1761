package app.offers;

import com.vallera.podifi.android.client.whitelabel.lib.utils.ActionCallback;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ForwardOrigin;
import com.vallera.podifi.android.sdk.model.Consumer;

/**
 * The register and edit profile screen. Written with the job that needs it; here it only declares what its host
 * provides.
 */
public class FormFragment extends BaseFragment {

    /**
     * Argument: true to edit the profile of the consumer logged in, false to register.
     */
    public static final String ARGUMENT_EDIT_USER_PROFILE = "edit_user_profile";

    /**
     * What this screen asks of the activity that hosts it.
     */
    public interface Host {
        void onRegisterConfirmConsumerDeviceNotAllowed();

        void onRegisterPreLogout(ActionCallback unlimitedCaseConfirmCallback);

        void onRegisterPrivacyPolicyClicked();

        void onRegisterTermsAndConditionsClicked();

        void onRegisterUpdateComplete();

        void onRegisterCancelClicked();

        void onRegisterLogoutComplete();

        void onRegisterComplete();

        void onRegisterUpdateContinueWithHero(String heroImageUrl, ForwardOrigin forwardOrigin);

        void onRegisterFacebookLoginComplete();

        void onRegisterDeleteAccountClicked(ActionCallback actionCallback);

        void onRegisterFacebookLoginSuccess(Consumer consumer, String token);
    }
}
