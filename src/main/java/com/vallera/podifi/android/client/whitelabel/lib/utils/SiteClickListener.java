package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.view.View;

import app.offers.SearchResultsFragment;
import offers.SiteSelectionHandler;

import com.vallera.podifi.android.sdk.model.Site;

/**
 * Handles site click for search dialog.
 */
public final class SiteClickListener implements View.OnClickListener {

    public final SiteListAdapter adapter;
    public final int position;

    /**
     * Creates a site click listener with given adapter.
     * @param adapter that holds the data set.
     * @param position position of holder in list.
     */
    public SiteClickListener(final SiteListAdapter adapter,
                             final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // Held weakly; once the fragment is collected the click is ignored.
        final SearchResultsFragment owner = adapter.ownerRef.get();
        if (owner != null) {
            // The listener must be a SiteSelectionHandler, otherwise this throws
            // ClassCastException.
            final SiteSelectionHandler handler = (SiteSelectionHandler) owner.listener;
            handler.owner.closeSearch();
            Site site;
            synchronized (handler.owner.sitesLock) {
                // Checked under sitesLock because the list may have changed since binding; an
                // out-of-range position passes a null site on.
                if (position > -1 && position < handler.owner.sites.size()) {
                    site = (Site) handler.owner.sites.get(position);
                } else {
                    site = null;
                }
            }
            handler.owner.resetSearch();
            handler.owner.setSelectedSite(site);
            handler.owner.showSite(site);
        }
    }
}
