/*
 * Reacts to the SDK's consumer login result for the sign-in fragment. Every message first hides
 * progress and clears the window's not-touchable flag, and then the message type picks the
 * outcome. Success hands the consumer and the stored Facebook token to the fragment's callback.
 * Each failure type shows its own login error text, or calls the callback for a disallowed device
 * ownership change, and then resets the form.
 */
package app.offers;

import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ThreadUtils;
import com.vallera.podifi.android.sdk.message.LoginConsumerMessage;
import com.vallera.podifi.android.sdk.model.Consumer;

import timber.log.Timber;

/**
 * A consumer login listener.
 */
public final class LoginMessageHandler extends com.vallera.podifi.android.client.whitelabel.lib.utils.FragmentMessageListener
{
    public final SignInFragment presenter;

    /**
     * Construct a new consumer login handler.
     *
     * @param fragment The fragment owning the handler.
     * @param owner The owner of this handler.
     */
    public LoginMessageHandler(final SignInFragment fragment, final Fragment owner)
    {
        super(owner);
        presenter = fragment;
    }

    /**
     * Handle a LoginConsumerMessage.
     *
     * @param message The login message.
     */
    @Override
    public final void handleMessage(final Object message)
    {
        // Throws ClassCastException if anything other than a LoginConsumerMessage is delivered.
        LoginConsumerMessage loginMessage = (LoginConsumerMessage)message;

        Timber.d("Got login callback message type:" + loginMessage.getType());

        presenter.hideProgress();

        // Touch handling is restored before the switch so the screen responds again whatever the
        // outcome. getWindow may return null, hence the check.
        if (presenter.activity.getWindow() != null)
        {
            presenter.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        // A type with no case here gets only the hidden progress and restored touch, with no
        // message and no form reset.
        switch (loginMessage.getType())
        {
            case SUCCESS:
                Consumer consumer = loginMessage.getConsumer();

                presenter.getApp();

                // facebookToken is the value FacebookLoginCallback stored on the fragment before
                // it started the login.
                presenter.getCallback().onLoginFacebookLoginSuccess(consumer, presenter.facebookToken);
                break;
            case FAILED:
                ThreadUtils.showMessage(R.string.EE_LOGIN_REGISTER_FAILED, loginMessage, presenter.getContext());
                SignInFragment.resetForm(presenter);
                break;
            case FAILED_INVALID_ACCESS_TOKEN:
                ThreadUtils.showMessage(R.string.EE_LOGIN_REGISTER_FAILED_INVALID_ACCESS_TOKEN, loginMessage, presenter.getContext());
                SignInFragment.resetForm(presenter);
                break;
            case FAILED_INVALID_CREDENTIALS:
                ThreadUtils.showMessage(R.string.EE_LOGIN_REGISTER_FAILED_INVALID_CREDENTIALS, loginMessage, presenter.getContext());
                SignInFragment.resetForm(presenter);
                break;
            case FAILED_NO_CONNECTION:
                ThreadUtils.showMessage(R.string.EE_LOGIN_REGISTER_FAILED_NO_CONNECTION, loginMessage, presenter.getContext());
                SignInFragment.resetForm(presenter);
                break;
            case FAILED_DEVICE_OWNERSHIP_CHANGE_NOT_ALLOWED:
                presenter.getCallback().onLoginConfirmConsumerDeviceNotAllowed();
                SignInFragment.resetForm(presenter);
                break;
        }
    }
}
