package offers;

import com.vallera.podifi.android.sdk.model.Site;

import java.util.List;

import app.offers.SearchFragment;
import app.offers.SearchResultsFragment;
import app.offers.SiteListHost;

/**
 * Keeps the search screen's sites in step with its site results, for the site tapped in the list.
 */
public final class SiteSelectionHandler implements SearchResultsFragment.SearchListener, SiteListHost {

    public final SearchFragment owner;

    /**
     * @param owner the search screen that shows the chosen site
     */
    public SiteSelectionHandler(final SearchFragment owner) {
        this.owner = owner;
    }

    /**
     * @param sites the sites a site search found
     */
    @Override
    public void update(final List<Site> sites) {
        onSitesLoaded(sites);
    }

    /**
     * @param sites the sites shown from the site store
     */
    @Override
    public void onSitesLoaded(final List<Site> sites) {
        synchronized (owner.sitesLock) {
            owner.sites = sites;
        }
    }
}
