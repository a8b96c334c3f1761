package display;

import android.location.Location;

import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceItem;
import com.vallera.podifi.android.sdk.model.Site;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the displayables that lists show from search results.
 */
public final class Displayables {

    private Displayables() {
    }

    /**
     * Gives each displayable its nearest site to the app's location as the site to display.
     *
     * @param displayables the displayables
     * @param app the application, for the sites and the location
     * @return copies of the displayables with their display sites
     */
    public static List<ResourceItem> prepare(final List<ResourceItem> displayables, final WhiteLabelApplication app) {
        final List<Site> sites = app.contentCache.getFilteredSites();
        final Location location = app.getLastLocation();
        final List<ResourceItem> prepared = new ArrayList<>();
        for (final ResourceItem displayable : displayables) {
            final List<ResourceItem> nearest = location != null ? displayable.getNearest(1, sites, location) : new ArrayList<ResourceItem>();
            prepared.add(nearest.isEmpty() ? displayable : ResourceItem.withSite(displayable, nearest.get(0).getSite()));
        }
        return prepared;
    }

    /**
     * @param nearby the offers and loyalty schemes of a search result
     * @return them as displayables, without the items that cannot be displayed
     */
    public static List<ResourceItem> fromNearby(final List<Object> nearby) {
        final List<ResourceItem> displayables = new ArrayList<>();
        for (final Object item : nearby) {
            final ResourceItem displayable = ResourceItem.wrap(item);
            if (displayable != null) {
                displayables.add(displayable);
            }
        }
        return displayables;
    }
}
