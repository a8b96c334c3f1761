package app.offers;

import com.vallera.podifi.android.client.whitelabel.lib.utils.ActionCallback;
import com.vallera.podifi.android.sdk.model.Invite;

/**
 * The wallet screen. It declares what its host provides.
 */
public class PaymentFragment extends BaseFragment {

    /**
     * What this screen asks of the activity that hosts it.
     */
    public interface Host {
        void onInviteCancelClicked(Invite invite, ActionCallback callback);
    }
}
