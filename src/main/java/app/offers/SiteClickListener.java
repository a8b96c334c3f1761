package app.offers;

import android.view.View;

import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceItem;

public final class SiteClickListener implements View.OnClickListener {

    public final SiteDetailFragment host;
    public final ResourceItem item;

    public SiteClickListener(SiteDetailFragment host, ResourceItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        host.getCallback();

        // A null item makes the click do nothing. Otherwise the item goes to the host as its
        // SiteDetailFragment.Host.
        if (item != null) {
            // Forward the clicked item to the fragment host
            SiteDetailFragment.Host handler = host.getCallback();
            handler.onLoyaltyDetailPodifiResourceSiteDisplayableClicked(item);
        }
    }
}
