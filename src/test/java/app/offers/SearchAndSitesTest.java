/*
 * Drives the app's search, tag lists, site detail, site map and location-driven nearby search in
 * Robolectric, moving through screens by clicking views found by their shown text. Each test
 * starts with AppStart.startMainScreen. It then polls with AppStart.waitFor until a resumed
 * fragment, a text or a cache state appears, because results arrive through tasks on the main
 * looper. Location fixes go in through AppStart.moveTo, and the two tests that use them grant both
 * location permissions first. Results are read straight from the activity's app object, its
 * contentCache, and from the logged analytics events.
 */
package app.offers;

import static com.vallera.podifi.android.client.whitelabel.lib.AppStart.find;
import static com.vallera.podifi.android.client.whitelabel.lib.AppStart.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.AppStart;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.sdk.model.Site;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Search, site results, site detail, the site map and location fixes, as a user meets them.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAndSitesTest {

    @Test
    public void searchListsMatchingOffersAndSitesAndATagListsItsItems() {
        // With location on, the nearby search that a fix starts does not replace the term's results.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The fix goes in before the main screen starts, so the nearby search it starts overlaps
        // the term's search that follows.
        AppStart.moveTo(40.4700, -3.6790);
        final WhiteLabelMainActivity main = AppStart.startMainScreen();
        main.getMainScreenView().executeSearch("wash");
        final SearchFragment search = AppStart.waitFor(() -> shown(main, SearchFragment.class));
        // The results arrive later than the fragment, so the test first waits for a known title;
        // counting at once could see an empty list.
        AppStart.waitFor(() -> find(search.itemsRecycler, "Half price wash"));
        // The count pins the term's result set exactly.
        assertEquals(3, search.itemsRecycler.getAdapter().getItemCount());

        // A tag's list asks for its first page as the list's end is read, and shows what comes.
        main.showFragment(new CategoriesFragment(), true);
        final CategoriesFragment categories = AppStart.waitFor(() -> shown(main, CategoriesFragment.class));
        // waitFor returns the tag row's text view once the recycler has laid it out, and the click
        // goes to that view.
        AppStart.waitFor(() -> find(categories.tagsRecycler, "Wash")).performClick();
        // Comparing against search keeps the earlier term search, should it be shown again, from
        // passing as the tag's list. While the container shows no SearchFragment, the condition
        // yields null and the wait goes on.
        final SearchFragment tag = AppStart.waitFor(() -> shown(main, SearchFragment.class) != search ? shown(main, SearchFragment.class) : null);
        // An item of the list opens its detail.
        AppStart.waitFor(() -> find(tag.itemsRecycler, "Half price wash")).performClick();
        // The item's click must lead to a resumed SettingsFragment; anything else times out after
        // waitFor's 1000 polls of at least 10 ms each.
        AppStart.waitFor(() -> shown(main, SettingsFragment.class));
    }

    @Test
    public void aSiteResultOpensItsSiteDetail() {
        final WhiteLabelMainActivity main = AppStart.startMainScreen();
        main.getMainScreenView().executeSearch("norte");
        final SearchFragment search = AppStart.waitFor(() -> shown(main, SearchFragment.class));
        // The site results live in a child fragment of the search screen, so the lookup goes
        // through its child fragment manager, and the text search below stays inside that view.
        final View results = search.getChildFragmentManager().findFragmentById(R.id.fragment_search_sites).getView();
        // Each poll calls advanced() first, which moves the main looper's clock on by 20 ms. The
        // condition also needs Puerto Wash absent, so a list that shows Norte Wash but still shows
        // Puerto Wash does not pass.
        final View name = AppStart.waitFor(() -> advanced() && find(results, "Puerto Wash") == null ? find(results, "Norte Wash") : null);
        ((View) name.getParent()).performClick();
        final SiteDetailFragment detail = AppStart.waitFor(() -> shown(main, SiteDetailFragment.class));
        assertEquals("Norte Wash", detail.site.getName());
        assertNotNull(find(detail.getView(), "Avenida de Burgos 50, Madrid, 28036"));
        assertNotNull(find(detail.getView(), "MONDAY 07:00 - 22:00"));
        // The site's screen is logged as a site, with its key.
        Bundle screen = null;
        // Each ee_screen event overwrites the one before, so screen ends as the most recent one.
        // With none logged it stays null and the getString below throws, which fails the test.
        for (final Pair<String, Bundle> event : FirebaseAnalytics.getInstance(main).getLoggedEvents()) {
            screen = "ee_screen".equals(event.first) ? event.second : screen;
        }
        assertEquals("site", screen.getString("value"));
        assertEquals("site-norte", screen.getString("item_id"));
    }

    @Test
    public void theMapShowsAMarkerPerSiteAndAMarkerTapOpensItsSite() {
        final WhiteLabelMainActivity main = AppStart.startMainScreen();
        main.showFragment(new MainFragment(), true);
        final MainFragment map = AppStart.waitFor(() -> shown(main, MainFragment.class));
        // The wait holds until markersMap has as many entries as getFilteredSites, so every marker
        // exists before one is tapped.
        AppStart.waitFor(() -> map.mapView.markersMap.size() == main.app.contentCache.getFilteredSites().size() ? map : null);
        // A tap on the marker opens its info window; a tap on the window opens the site.
        find(map.mapView, "Centro Wash").performClick();
        ((View) map.mapView.findViewById(R.id.map_info_window_title).getParent()).performClick();
        final SiteDetailFragment detail = AppStart.waitFor(() -> shown(main, SiteDetailFragment.class));
        assertEquals("Centro Wash", detail.site.getName());
    }

    @Test
    public void theNearbySearchRunsAtTheDevicesFixAndAgainAtTheFixThatLeavesTheRefreshFence() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // About 700 m north of Norte Wash.
        AppStart.moveTo(40.48, -3.6742);
        final WhiteLabelMainActivity main = AppStart.startMainScreen();
        // List.equals compares order too, so Norte Wash must come first and no other site may be
        // cached.
        AppStart.waitFor(() -> siteNames(main).equals(List.of("Norte Wash", "Centro Wash")) ? main : null);

        // Barcelona lies far outside the refresh fence and 500 km from every site.
        AppStart.moveTo(41.3874, 2.1686);
        // An empty getSites list shows that the fix outside the fence started a second search
        // whose results replaced the first.
        AppStart.waitFor(() -> siteNames(main).isEmpty() ? main : null);
    }

    /**
     * Names of every cached site, in the cache's order; this reads getSites, not getFilteredSites.
     */
    private static List<String> siteNames(final WhiteLabelMainActivity main) {
        final List<String> names = new ArrayList<>();
        for (final Site site : main.app.contentCache.getSites()) {
            names.add(site.getName());
        }
        return names;
    }

    /**
     * This is called inside a waitFor condition for its side effect. idleMainLooper advances the
     * paused main looper's clock by 20 ms and runs the tasks that fall due, which the plain idle
     * in waitFor does not do. It returns true so it can chain with &&.
     */
    private static boolean advanced() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return true;
    }
}
