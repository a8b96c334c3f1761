package app.offers;

import com.vallera.podifi.android.sdk.model.Site;

import java.util.List;

/**
 * Told which sites the search results screen shows from the site store.
 */
public interface SiteListHost {

    /**
     * @param sites the sites shown
     */
    void onSitesLoaded(List<Site> sites);
}
