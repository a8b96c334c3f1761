package com.vallera.podifi.android.client.whitelabel.lib.utils;

import androidx.appcompat.widget.SearchView;

import app.listing.MainScreenView;

/**
 * Runs the search that a screen's search view submits.
 */
public final class SearchHelper implements SearchView.OnQueryTextListener {

    public final MainScreenView host;

    /**
     * @param host runs the search
     */
    public SearchHelper(final MainScreenView host) {
        this.host = host;
    }

    /**
     * @param query the submitted text
     * @return true, the search is run here
     */
    @Override
    public boolean onQueryTextSubmit(final String query) {
        host.executeSearch(query);
        return true;
    }

    /**
     * @param newText the text typed so far
     * @return false, typing alone runs no search
     */
    @Override
    public boolean onQueryTextChange(final String newText) {
        return false;
    }
}
