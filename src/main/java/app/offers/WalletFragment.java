package app.offers;

import com.vallera.podifi.android.client.whitelabel.lib.utils.ForwardOrigin;

/**
 * The empty wallet screen. Written with the job that needs it; here it only declares what its host
 * provides.
 */
public class WalletFragment extends BaseFragment {

    /**
     * What this screen asks of the activity that hosts it.
     */
    public interface Host {
        void onEmptyWalletGoToWelcomeClicked(ForwardOrigin forwardOrigin);
    }
}
