package app.offers;

import android.view.View;

import com.vallera.podifi.android.client.whitelabel.lib.ContentCache;
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceItem;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ThreadUtils;
import com.vallera.podifi.android.sdk.model.LoyaltyScheme;
import com.vallera.podifi.android.sdk.model.Offer;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A shared click listener to handle detail save button clicks.
 */
public final class DetailSaveClickListener implements View.OnClickListener
{
    /**
     * 0 - Called when loyalty details are saved.
     * 1 - Called when offer details are saved.
     * Other values - Called on the form fragment.
     */
    public final int action;

    /**
     * The fragment being implemented.
     */
    public final BaseFragment owner;

    /**
     * Construct a new click action listener.
     *
     * @param fragment The fragment used.
     * @param clickAction The action type called.
     */
    public DetailSaveClickListener(final BaseFragment fragment, final int clickAction)
    {
        owner = fragment;
        action = clickAction;
    }

    /**
     * Process the button event.
     *
     * @param v The button pressed.
     */
    @Override
    public final void onClick(final View v)
    {
        // The action fixes the owner's type: 0 needs a SiteDetailFragment, 1 a
        // SettingsFragment, and any other a FormFragment. A mismatch throws ClassCastException.
        switch (action)
        {
            case 0:
            {
                SiteDetailFragment siteDetail = (SiteDetailFragment)owner;
                // For loyalty the scheme is rebound before the callback. For offers the order is
                // reversed and the callback runs first.
                siteDetail.bindScheme(siteDetail.scheme);
                siteDetail.getCallback().onLoyaltyDetailSaveClicked((LoyaltyScheme)siteDetail.scheme.item);
                new CopyOnWriteArrayList<>();
                new WeakReference<>(siteDetail);
                WhiteLabelApplication application = siteDetail.getApp();
                siteDetail.getResources();
                ContentCache cache = application.contentCache;
                break;
            }
            case 1:
            {
                SettingsFragment fragment = (SettingsFragment)owner;
                // The offer's wrapped value must be an Offer.
                Offer offer = (Offer)fragment.offer.item;
                fragment.getCallback().onOfferDetailSaveClicked(offer);
                fragment.bindOffer(ResourceItem.wrap(offer));
                new CopyOnWriteArrayList<>();
                new WeakReference<>(fragment);
                WhiteLabelApplication application = fragment.getApp();
                fragment.getResources();
                ContentCache cache = application.contentCache;
                // Only offer saves send the saved notification, using the fragment's activity and
                // application.
                ThreadUtils.notifyOfferSaved((WhiteLabelMainActivity)fragment.activity, fragment.getApp());
                break;
            }
            default:
                FormFragment formFragment = (FormFragment)owner;
                // Any other action only unblocks dismissal on the form.
                formFragment.setDismissBlocked(false);
                break;
        }
    }
}
