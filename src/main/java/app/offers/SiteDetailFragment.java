package app.offers;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ActionCallback;
import com.vallera.podifi.android.client.whitelabel.lib.utils.DisplayableBundler;
import com.vallera.podifi.android.client.whitelabel.lib.utils.LoyaltySchemeProgress;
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

import barcode.MultiFormatEncoder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import fragments.SiteFragment;

/**
 * The detail screen of a site: its card, its address and its opening hours; or of a loyalty scheme:
 * the scheme given in its arguments, its site and, once it is in the wallet, the points collected
 * toward its repeating reward.
 */
public class SiteDetailFragment extends OfferDetailBaseFragment {

    public static final String ARG_SITE_KEY = SiteDetailFragment.class.getCanonicalName() + ".siteKey";

    /**
     * The address fields shown under the card, in order.
     */
    public static final List<String> ADDRESS_FIELDS = Arrays.asList("site.address.addressline1",
            "site.address.addressline2", "site.address.city", "site.address.postcode");

    /**
     * The argument holding a loyalty scheme, as DisplayableBundler writes it.
     */
    public static final String ARG_SCHEME = "scheme";
    /**
     * The argument holding a site, as DisplayableBundler writes it.
     */
    public static final String ARG_SITE = "site";
    /**
     * The width and height of the card's code, in pixels.
     */
    public static final int BARCODE_SIZE = 300;

    public Site site;
    /**
     * The loyalty scheme shown, the wallet's copy once the wallet holds it; null for a site.
     */
    public ResourceItem scheme;
    /**
     * The screen's view, null until it is created.
     */
    public View rootView;

    /**
     * @param site the site to show
     * @return the screen
     */
    public static SiteDetailFragment forSite(final Site site) {
        final SiteDetailFragment fragment = new SiteFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_SITE_KEY, site.getSiteKey());
        args.putBundle(ARG_SITE, DisplayableBundler.toBundle(ResourceItem.wrap(site)));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param scheme the loyalty scheme to show
     * @return the screen showing it
     */
    public static SiteDetailFragment newInstance(final ResourceItem scheme) {
        final Bundle arguments = new Bundle();
        arguments.putBundle(ARG_SCHEME, DisplayableBundler.toBundle(scheme));
        final SiteDetailFragment fragment = new SiteDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        if (requireArguments().containsKey(ARG_SCHEME)) {
            scheme = DisplayableBundler.fromBundle(requireArguments().getBundle(ARG_SCHEME));
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(scheme != null ? R.layout.fragment_loyalty_detail : R.layout.fragment_site_detail, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        if (scheme != null) {
            view.findViewById(R.id.fragment_loyalty_detail_backdrop).setOnTouchListener(new BackdropTouchListener(this));
            view.findViewById(R.id.fragment_loyalty_detail_save).setOnClickListener(new DetailSaveClickListener(this, 0));
            ((WhiteLabelMainActivity) activity).appIndexing.reportViewing(scheme);
            bindScheme(scheme);
            return;
        }
        site = getApp().contentCache.findSiteByKey(requireArguments().getString(ARG_SITE_KEY));
        if (site == null) {
            return;
        }
        ((WhiteLabelMainActivity) activity).appIndexing.reportViewing(ResourceItem.wrap(site));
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

    /**
     * Shows the scheme given, or the wallet's copy of it with its progress once the wallet holds
     * it.
     *
     * @param displayable the loyalty scheme
     */
    public void bindScheme(final ResourceItem displayable) {
        scheme = displayable;
        for (final ResourceItem saved : getApp().contentCache.getMyStuff()) {
            if (saved.isSame(displayable)) {
                scheme = saved;
            }
        }
        if (rootView == null) {
            return;
        }
        final LoyaltyScheme item = (LoyaltyScheme) scheme.item;
        ((TextView) rootView.findViewById(R.id.fragment_loyalty_detail_name)).setText(item.getName());
        ((TextView) rootView.findViewById(R.id.fragment_loyalty_detail_description)).setText(item.getDescription());
        final TextView siteView = rootView.findViewById(R.id.fragment_loyalty_detail_site);
        final Site site = item.getSite();
        if (site != null) {
            siteView.setText(site.getName());
            siteView.setOnClickListener(new SiteClickListener(this, ResourceItem.wrap(site)));
        } else {
            siteView.setVisibility(View.GONE);
        }
        final TextView progressView = rootView.findViewById(R.id.fragment_loyalty_detail_progress);
        final LoyaltySchemeProgress progress = scheme.isSaved() ? LoyaltySchemeProgress.create(item) : null;
        if (progress != null && progress.highestTierPoints > 0) {
            progressView.setText(getString(R.string.EE_LOYALTY_DETAIL_PROGRESS,
                    progress.pointsTotal % progress.highestTierPoints, progress.highestTierPoints));
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.fragment_loyalty_detail_stamp_counter).setVisibility(progressView.getVisibility());
        rootView.findViewById(R.id.fragment_loyalty_detail_save).setVisibility(scheme.isSaved() ? View.GONE : View.VISIBLE);
        final ImageView barcodeView = rootView.findViewById(R.id.fragment_loyalty_detail_barcode);
        barcodeView.setImageBitmap(scheme.isSaved() ? barcode(scheme.getCode()) : null);
        barcodeView.setVisibility(scheme.isSaved() ? View.VISIBLE : View.GONE);
    }

    /**
     * @param code the card's code
     * @return the code as a QR code picture, null when it can't be written as one
     */
    public static Bitmap barcode(final String code) {
        try {
            final BitMatrix matrix = new MultiFormatEncoder().encode(code, BarcodeFormat.QR_CODE, BARCODE_SIZE, BARCODE_SIZE, null);
            final Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (final WriterException e) {
            timber.log.Timber.e(e, "Cannot write the card's code");
            return null;
        }
    }

    /**
     * Back, or a tap on the backdrop, closes the screen.
     *
     * @return true: the screen is closed
     */
    public boolean handleBackPressed() {
        getParentFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void onItemAdded(final ResourceItem displayable) {
        bindScheme(displayable);
    }

    @Override
    public void onItemRemoved(final ResourceItem displayable) {
        bindScheme(displayable);
    }
}
