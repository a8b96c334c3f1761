package app.offers;

import com.vallera.podifi.android.sdk.model.Offer;

/**
 * The offer screen. It declares what its host provides.
 */
public class OfferFragment extends BaseFragment {

    /**
     * What this screen asks of the activity that hosts it.
     */
    public interface Host {
        void onOfferDetailSaveClicked(Offer offer);

        void onOfferDetailDeleteClicked(Offer offer);
    }
}
