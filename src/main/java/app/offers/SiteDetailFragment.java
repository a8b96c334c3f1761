package app.offers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ActionCallback;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceDisplayablePopulator;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceItem;
import com.vallera.podifi.android.client.whitelabel.lib.utils.SiteCardViewHolder;
import com.vallera.podifi.android.client.whitelabel.lib.utils.SiteFieldFormatter;
import com.vallera.podifi.android.sdk.model.LoyaltyScheme;
import com.vallera.podifi.android.sdk.model.OpeningHour;
import com.vallera.podifi.android.sdk.model.OpeningHours;
import com.vallera.podifi.android.sdk.model.RewardTier;
import com.vallera.podifi.android.sdk.model.Site;

import java.util.Arrays;
import java.util.List;

/**
 * The detail screen of a site: its card, its address and its opening hours.
 */
public class SiteDetailFragment extends BaseFragment {

    public static final String ARG_SITE_KEY = SiteDetailFragment.class.getCanonicalName() + ".siteKey";

    /**
     * The address fields shown under the card, in order.
     */
    public static final List<String> ADDRESS_FIELDS = Arrays.asList("site.address.addressline1",
            "site.address.addressline2", "site.address.city", "site.address.postcode");

    public Site site;

    /**
     * @param site the site to show
     * @return the screen
     */
    public static SiteDetailFragment forSite(final Site site) {
        final SiteDetailFragment fragment = new SiteDetailFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_SITE_KEY, site.getSiteKey());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_site_detail, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        site = getApp().contentCache.findSiteByKey(requireArguments().getString(ARG_SITE_KEY));
        if (site == null) {
            return;
        }
        ResourceDisplayablePopulator.populate(new SiteCardViewHolder(view.findViewById(R.id.site_card)), ResourceItem.wrap(site), this);
        ((TextView) view.findViewById(R.id.site_detail_address)).setText(SiteFieldFormatter.joinSiteFields(getApp().contentCache.getConfigurationOrDefault(), site, ADDRESS_FIELDS));
        ((TextView) view.findViewById(R.id.site_detail_opening_hours)).setText(formatOpeningHours(site.getOpeningHours(), site.getOpeningDetails()));
    }

    /**
     * @param openingHours the periods by day, null for none
     * @param details free text about the hours, null for none
     * @return a line per period ("MONDAY 08:00 - 20:00"), then the free text
     */
    public static String formatOpeningHours(final OpeningHours openingHours, final String details) {
        final StringBuilder text = new StringBuilder();
        if (openingHours != null) {
            for (final List<OpeningHour> day : Arrays.asList(openingHours.getMonday(), openingHours.getTuesday(),
                    openingHours.getWednesday(), openingHours.getThursday(), openingHours.getFriday(),
                    openingHours.getSaturday(), openingHours.getSunday(), openingHours.getBankHolidays())) {
                if (day != null) {
                    for (final OpeningHour period : day) {
                        text.append(period.getDay()).append(' ').append(period.getStartTime()).append(" - ").append(period.getEndTime()).append('\n');
                    }
                }
            }
        }
        if (details != null) {
            text.append(details);
        }
        return text.toString().trim();
    }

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
