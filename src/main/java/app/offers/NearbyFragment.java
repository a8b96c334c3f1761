package app.offers;

import com.vallera.podifi.android.sdk.model.Site;

/**
 * The nearby sites screen. It declares what its host provides.
 */
public class NearbyFragment extends BaseFragment {

    /**
     * What this screen asks of the activity that hosts it.
     */
    public interface Host {
        void onSiteLocatorSiteDetailClicked(Site site, boolean fromSiteLocator);
    }
}
