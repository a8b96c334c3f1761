/*
 * Reacts to the SDK's consumer logout result for the form fragment, always hiding progress first.
 * A failure shows an OK alert on the main screen view when the activity host provides one. A
 * success resets the session state and disables the fragment. When both the application and the
 * activity are present, it also clears the application session, hides the activity's tools and
 * reports completion through the callback.
 */
package app.offers;

import androidx.fragment.app.Fragment;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.ActivityHost;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.sdk.message.LogoutConsumerMessage;

import timber.log.Timber;
import app.listing.MainScreenView;

/**
 * Handles logout results for the form fragment.
 */
public final class LogoutMessageHandler extends com.vallera.podifi.android.client.whitelabel.lib.utils.FragmentMessageListener
{
    public final FormFragment fragment;

    /**
     * Construct a new logout handler.
     *
     * @param fragment The form fragment.
     * @param owner The owning fragment.
     */
    public LogoutMessageHandler(final FormFragment fragment, final Fragment owner)
    {
        super(owner);
        this.fragment = fragment;
    }

    /**
     * Handle the logout message.
     *
     * @param message The message.
     */
    @Override
    public final void handleMessage(final Object message)
    {
        LogoutConsumerMessage logoutMessage = (LogoutConsumerMessage)message;

        Timber.d("Logout message received: " + logoutMessage.getType());
        fragment.hideProgress();
        switch (logoutMessage.getType())
        {
            case FAILED:

                String title = fragment.getString(R.string.EE_LOGOUT_FAILED_TITLE);
                String body = fragment.getString(R.string.EE_LOGOUT_MSG_FAILED);

                Timber.d("Showing alert!");

                final String buttonText = fragment.getString(R.string.EE_ACTION_TITLE_OK);

                // If there is no activity host, or the host has no main screen view, the failure
                // is only logged and no alert appears.
                MainScreenView view = null;

                final ActivityHost host = fragment.getActivityHost();
                if (host != null)
                {
                    view = host.getMainScreenView();
                }

                if (view != null)
                {
                    view.showAlert(title, body, buttonText);
                }
                break;
            case SUCCESS:
            {
                // The static session reset and enabled = false run even when the application or
                // activity is gone. Only the steps inside the check depend on both being present.
                FormFragment.resetSession();

                fragment.enabled = false;
                WhiteLabelApplication application = fragment.getApp();
                WhiteLabelMainActivity activity = (WhiteLabelMainActivity)fragment.activity;
                if ((application != null) && (activity != null))
                {
                    application.clearSession();
                    activity.hideTools();

                    // The callback is reached only after clearSession and hideTools have run, and
                    // not at all when either the application or the activity is null.
                    fragment.getCallback().onRegisterLogoutComplete();
                }
                break;
            }
        }
    }
}
