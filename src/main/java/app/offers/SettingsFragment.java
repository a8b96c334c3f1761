package app.offers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.client.whitelabel.lib.utils.CallSiteRunnable;
import com.vallera.podifi.android.client.whitelabel.lib.utils.DisplayableBundler;
import com.vallera.podifi.android.client.whitelabel.lib.utils.DownloadHelper;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceCard;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceItem;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ShareHelper;
import com.vallera.podifi.android.sdk.model.Offer;
import com.vallera.podifi.android.sdk.model.Site;

/**
 * The offer detail screen: the offer given in its arguments, its site, its terms and what can be
 * done with it (save or delete it, share it, call its site, download its pass).
 */
public class SettingsFragment extends OfferDetailBaseFragment {

    /**
     * The argument holding the offer, as DisplayableBundler writes it.
     */
    public static final String ARG_OFFER = "offer";
    /**
     * How many lines of the terms show until they are expanded.
     */
    public static final int TERMS_LINES = 2;

    /**
     * The offer shown.
     */
    public ResourceItem offer;
    /**
     * True once the terms show in full.
     */
    public boolean termsExpanded;
    /**
     * The screen's view, null until it is created.
     */
    public View rootView;

    /**
     * What this screen asks of the activity that hosts it.
     */
    public interface Host {
        void onOfferDetailPodifiResourceDisplayableClicked(Offer offer, ResourceItem displayable);
    }

    /**
     * Holds the view of a card of the screen.
     */
    public static final class CardHolder {
        public final View view;

        /**
         * @param view the card's view
         */
        public CardHolder(final View view) {
            this.view = view;
        }
    }

    /**
     * @param offer the offer to show
     * @return the screen showing it
     */
    public static SettingsFragment newInstance(final ResourceItem offer) {
        final Bundle arguments = new Bundle();
        arguments.putBundle(ARG_OFFER, DisplayableBundler.toBundle(offer));
        final SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        offer = DisplayableBundler.fromBundle(requireArguments().getBundle(ARG_OFFER));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        return inflater.inflate(R.layout.fragment_offer_detail, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        rootView = view;
        ((WhiteLabelMainActivity) activity).appIndexing.reportViewing(offer);
        final Offer item = (Offer) offer.item;
        ((TextView) view.findViewById(R.id.fragment_offer_detail_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.fragment_offer_detail_description)).setText(item.getDescription());
        final Site site = item.getSite();
        final TextView siteView = view.findViewById(R.id.fragment_offer_detail_site);
        if (site != null) {
            siteView.setText(site.getName());
            siteView.setOnClickListener(new OfferDisplayClickListener(this, item, ResourceItem.wrap(site)));
        } else {
            siteView.setVisibility(View.GONE);
        }

        final View card = view.findViewById(R.id.card_resource);
        if (item.getTermsAndConditions() != null) {
            final ResourceCard terms = new ResourceCard(new CardHolder(card), view.findViewById(R.id.card_resource_text));
            terms.setMaxLines(TERMS_LINES);
            terms.setText(item.getTermsAndConditions().getDetails());
            final ExpandTermsClickListener expand = new ExpandTermsClickListener(terms.holder, this, terms, item);
            card.setOnClickListener(expand);
            view.findViewById(R.id.card_resource_more_button).setOnClickListener(expand);
        } else {
            card.setVisibility(View.GONE);
        }

        view.findViewById(R.id.fragment_offer_detail_backdrop).setOnTouchListener(new PerformClickOnTouchListener(this));
        view.findViewById(R.id.fragment_offer_detail_save).setOnClickListener(new DetailSaveClickListener(this, 1));
        view.findViewById(R.id.fragment_offer_detail_delete).setOnClickListener(
                v -> getCallback().onOfferDetailDeleteClicked((Offer) findSaved().item));
        view.findViewById(R.id.fragment_offer_detail_share).setOnClickListener(v -> new ShareHelper().share(
                new ShareHelper.ShareRequest(item.getName() + "\n" + item.getDescription(), 0), getContext()));
        final View call = view.findViewById(R.id.fragment_offer_detail_call);
        call.setVisibility(site != null && site.getContactPhone() != null ? View.VISIBLE : View.GONE);
        call.setOnClickListener(v -> new CallSiteRunnable(site, getContext()).run());
        final View download = view.findViewById(R.id.fragment_offer_detail_download);
        download.setVisibility(item.getPassbookUrl() != null ? View.VISIBLE : View.GONE);
        download.setOnClickListener(v -> new DownloadHelper().download(item.getPassbookUrl(), requireContext()));
        view.findViewById(R.id.fragment_offer_detail_close).setOnClickListener(new ClickDispatcher(this, 2));
        updateButtons();
    }

    /**
     * Shows the offer given, and whether the wallet holds it.
     *
     * @param displayable the offer
     */
    public void bindOffer(final ResourceItem displayable) {
        offer = displayable;
        if (rootView != null) {
            updateButtons();
        }
    }

    /**
     * @return the wallet's copy of the offer, null when the wallet doesn't hold it
     */
    public ResourceItem findSaved() {
        for (final ResourceItem saved : getApp().contentCache.getMyStuff()) {
            if (saved.matches(offer)) {
                return saved;
            }
        }
        return null;
    }

    /**
     * Shows save for an offer the wallet doesn't hold and delete for one it holds.
     */
    public void updateButtons() {
        final boolean saved = findSaved() != null;
        rootView.findViewById(R.id.fragment_offer_detail_save).setVisibility(saved ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.fragment_offer_detail_delete).setVisibility(saved ? View.VISIBLE : View.GONE);
    }

    /**
     * Lays the terms card out again once its text has changed.
     */
    public void updateCardLayout() {
        rootView.findViewById(R.id.card_resource).requestLayout();
    }

    /**
     * @return false: the screen has nothing of its own to undo on back
     */
    public boolean handleBackPressed() {
        return false;
    }

    /**
     * A tap on the backdrop closes the screen.
     */
    public void onTouchReleased() {
        closeFragment();
    }

    @Override
    public void onItemAdded(final ResourceItem displayable) {
        bindOffer(displayable);
    }

    @Override
    public void onItemRemoved(final ResourceItem displayable) {
        bindOffer(displayable);
    }
}
