/*
 * Routes a view click to one of several screen actions chosen by kind, with target cast to the
 * type that kind expects: an empty-wallet link, a sign-in close, a settings back, a back-stack
 * pop, a web info close button, or cancelling an activity. If kind and target do not match, the
 * cast throws ClassCastException on click.
 */
package app.offers;

import android.app.Activity;
import android.view.View;

import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ThreadUtils;

public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                WalletFragment host = (WalletFragment) target;
                WalletFragment.Host handler =
                        host.getCallback();
                handler.onEmptyWalletGoToWelcomeClicked(host.forwardOrigin);
                break;
            }
            case 1: {
                SignInFragment host = (SignInFragment) target;
                WhiteLabelMainActivity activity = (WhiteLabelMainActivity) host.activity;

                // With no activity the click does nothing, and a pending flow is finished instead
                // of closing just this fragment.
                if (activity != null) {
                    if (activity.hasPendingFlow()) {
                        activity.flowController.finishFlow();
                    } else {
                        host.closeFragment();
                    }
                }

                break;
            }
            case 2: {
                SettingsFragment host = (SettingsFragment) target;
                // Closes only when handleBackPressed reports that it did not consume the back
                // action, and the close goes through ThreadUtils.runOnUiThread.
                if (!host.handleBackPressed()) {
                    ThreadUtils.runOnUiThread(host::closeFragment);
                }
                break;
            }
            case 3: {
                MainFragment host = (MainFragment) target;
                ((WhiteLabelMainActivity) host.activity).getSupportFragmentManager().popBackStack();
                break;
            }
            case 4: {
                WebViewInfoFragment host = (WebViewInfoFragment) target;
                WebViewInfoFragment.Host handler = host.getCallback();
                handler.onWebViewInfoFragmentCloseButtonPressed();
                break;
            }
            // Any kind other than 0 to 4 treats target as an activity to cancel.
            default: {
                Activity host = (Activity) target;
                // RESULT_CANCELED is set before finish so the calling screen receives a
                // cancellation.
                host.setResult(Activity.RESULT_CANCELED);
                host.finish();
            }
        }
    }
}
