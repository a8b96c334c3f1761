package app.offers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.client.whitelabel.lib.ui.views.CustomPasswordEditor;
import com.vallera.podifi.android.client.whitelabel.lib.utils.StringUtils;
import com.vallera.podifi.android.sdk.message.LoginConsumerMessage;
import com.vallera.podifi.android.sdk.message.MessageListener;
import com.vallera.podifi.android.sdk.model.Consumer;

import login.LoginManager;

/**
 * The welcome and sign-in screen: signs the consumer in with email and password, Facebook or
 * Google, or sends them on to registration.
 */
public class SignInFragment extends BaseFragment {

    /**
     * The Facebook token of the login in progress, null for a login with email and password.
     */
    public String facebookToken;
    /**
     * Receives the result of each consumer login started here.
     */
    public MessageListener<LoginConsumerMessage> loginListener;
    /**
     * The screen's buttons and fields: sign in, register, email and password.
     */
    public View signInButton;
    public View registerButton;
    public EditText emailText;
    public CustomPasswordEditor passwordEditor;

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

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginListener = new LoginMessageHandler(this, this);
        emailText = view.findViewById(R.id.sign_in_email);
        passwordEditor = view.findViewById(R.id.sign_in_password);
        signInButton = view.findViewById(R.id.sign_in_button);
        registerButton = view.findViewById(R.id.sign_in_register_button);
        passwordEditor.listener = this;
        passwordEditor.validator = new NotBlankValidator(passwordEditor.editText);
        emailText.addTextChangedListener(new ValidatingTextWatcher(this, null, signInButton));
        signInButton.setEnabled(false);
        signInButton.setOnClickListener(button -> signIn());
        registerButton.setOnClickListener(button -> getCallback().onWelcomeRegisterClicked(button));
        view.findViewById(R.id.sign_in_facebook_button).setOnClickListener(
                button -> LoginManager.logIn(activity, new FacebookLoginCallback(this)));
        final ClickDispatcher closeControl = new ClickDispatcher(this, 1);
        view.findViewById(R.id.sign_in_close_button).setOnClickListener(closeControl);
        // Back leaves a sign-in flow as the close control does.
        activity.getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
                new OnBackPressedCallback(((WhiteLabelMainActivity) activity).hasPendingFlow()) {
            @Override
            public void handleOnBackPressed() {
                closeControl.onClick(view);
            }
        });
        view.findViewById(R.id.sign_in_google_button).setOnClickListener(
                button -> ((WhiteLabelMainActivity) activity).googleSignInHelper.startSignIn());
    }

    /**
     * Rechecks the form once the password has changed.
     */
    public void onPasswordChanged() {
        signInButton.setEnabled(validateForm());
    }

    /**
     * @return true when both the email and the password are filled in
     */
    public boolean validateForm() {
        return !StringUtils.isBlank(emailText.getText()) && !StringUtils.isBlank(passwordEditor.editText.getText());
    }

    /**
     * Logs the consumer in with the email and password. The window takes no touches until the
     * result arrives.
     */
    public void signIn() {
        hideKeyboard();
        facebookToken = null;
        showProgress(null);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        signInButton.setEnabled(false);
        registerButton.setEnabled(false);
        getSdk().loginConsumer(loginListener, emailText.getText().toString().trim(), passwordEditor.editText.getText().toString());
    }

    /**
     * Makes the form usable again after a failed login: the password is cleared and the buttons
     * enabled.
     *
     * @param fragment the sign-in screen
     */
    public static void resetForm(final SignInFragment fragment) {
        fragment.facebookToken = null;
        fragment.passwordEditor.editText.setText(null);
        fragment.registerButton.setEnabled(true);
        fragment.signInButton.setEnabled(fragment.validateForm());
    }
}
