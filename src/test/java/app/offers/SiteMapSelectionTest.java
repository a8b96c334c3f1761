/*
 * Opens the site map, waits until every filtered site has a marker, taps one and checks the
 * selection held in the app's mapState, then opens that site and comes back. The selection is kept
 * on main.app, not in the fragment, so the test reads it there both before and after the round
 * trip.
 */
package app.offers;

import static com.vallera.podifi.android.client.whitelabel.lib.AppStart.find;
import static com.vallera.podifi.android.client.whitelabel.lib.AppStart.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.AppStart;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The site map's selection: a marker tap selects its site, and back on the map with its panel
 * closed the selection is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteMapSelectionTest {

    @Test
    public void aMarkerTapSelectsItsSiteAndComingBackToTheMapClearsIt() {
        final WhiteLabelMainActivity main = AppStart.startMainScreen();
        main.showFragment(new MainFragment(), true);
        final MainFragment map = AppStart.waitFor(() -> shown(main, MainFragment.class));
        AppStart.waitFor(() -> map.mapView.markersMap.size() == main.app.contentCache.getFilteredSites().size() ? map : null);

        find(map.mapView, "Centro Wash").performClick();
        // findClusterForSite maps the selected id back to its marker's cluster, so the name check
        // shows that the tap selected the tapped site.
        assertEquals("Centro Wash", map.findClusterForSite(main.app.mapState.getSelectedSiteId()).site.getName());
        assertTrue(map.isPanelOpen());

        ((View) map.mapView.findViewById(R.id.map_info_window_title).getParent()).performClick();
        AppStart.waitFor(() -> shown(main, SiteDetailFragment.class));
        // Back goes through the activity's OnBackPressedDispatcher, the same path a system back
        // takes, so registered callbacks see it.
        main.getOnBackPressedDispatcher().onBackPressed();
        AppStart.waitFor(() -> shown(main, MainFragment.class));
        assertNull(main.app.mapState.getSelectedSiteId());
    }
}
