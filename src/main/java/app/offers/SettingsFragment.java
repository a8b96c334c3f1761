package app.offers;

import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceItem;
import com.vallera.podifi.android.sdk.model.Offer;

/**
 * The offer detail screen. Written with the job that needs it; here it only declares what its host
 * provides.
 */
public class SettingsFragment extends BaseFragment {

    /**
     * What this screen asks of the activity that hosts it.
     */
    public interface Host {
        void onOfferDetailPodifiResourceDisplayableClicked(Offer offer, ResourceItem displayable);
    }
}
