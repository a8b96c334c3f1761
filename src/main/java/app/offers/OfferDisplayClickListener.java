/*
 * Passes a tap on an offer's resource display to the SettingsFragment's host callback, with the
 * offer and the ResourceItem given at construction, and logs each click.
 */
package app.offers;

import android.view.View;

import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceItem;
import com.vallera.podifi.android.sdk.model.Offer;

import timber.log.Timber;

public final class OfferDisplayClickListener implements View.OnClickListener {
    public final SettingsFragment detailFragment;
    public final Offer offer;
    public final ResourceItem resource;

    public OfferDisplayClickListener(SettingsFragment settingsFragment, Offer offer, ResourceItem displayable) {
        this.detailFragment = settingsFragment;
        this.offer = offer;
        this.resource = displayable;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The click goes to the fragment's host as its SettingsFragment.Host.
        Timber.d("OnClick!");
        detailFragment.getCallback().onOfferDetailPodifiResourceDisplayableClicked(offer, resource);
    }
}
