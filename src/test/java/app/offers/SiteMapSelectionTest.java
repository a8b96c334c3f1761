package app.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
        assertEquals("Centro Wash", map.findClusterForSite(main.app.mapState.getSelectedSiteId()).site.getName());
        assertTrue(map.isPanelOpen());

        ((View) map.mapView.findViewById(R.id.map_info_window_title).getParent()).performClick();
        AppStart.waitFor(() -> shown(main, SiteDetailFragment.class));
        main.getOnBackPressedDispatcher().onBackPressed();
        AppStart.waitFor(() -> shown(main, MainFragment.class));
        assertNull(main.app.mapState.getSelectedSiteId());
    }

    private static <T> T shown(final WhiteLabelMainActivity main, final Class<T> type) {
        final Object fragment = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return type.isInstance(fragment) && ((androidx.fragment.app.Fragment) fragment).isResumed() ? type.cast(fragment) : null;
    }

    private static View find(final View view, final String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
