package app.offers;

import com.vallera.podifi.android.client.whitelabel.lib.utils.ActionCallback;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceItem;
import com.vallera.podifi.android.sdk.model.LoyaltyScheme;
import com.vallera.podifi.android.sdk.model.RewardTier;
import com.vallera.podifi.android.sdk.model.Site;

/**
 * The loyalty scheme detail screen. Written with the job that needs it; here it only declares what its host
 * provides.
 */
public class SiteDetailFragment extends BaseFragment {

    /**
     * What this screen asks of the activity that hosts it.
     */
    public interface Host {
        void onSiteDetailHeaderImageClicked();

        void onSiteDetailBarcodeClicked();

        void onSiteDetailNavigateToSiteClicked(Site site);

        void onSiteDetailDescriptionHeightObtained(float descriptionHeight);

        void onLoyaltyDetailPodifiResourceSiteDisplayableClicked(ResourceItem displayable);

        void onLoyaltyDetailSaveClicked(LoyaltyScheme loyaltyScheme);

        void onLoyaltyDetailCollectLoyaltyRewardClicked(LoyaltyScheme loyaltyScheme, RewardTier rewardTier, ActionCallback actionCallback);
    }
}
