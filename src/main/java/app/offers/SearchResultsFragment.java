/*
 * Lists sites in a recycler inside a parent SearchFragment. The sites come from the app's filtered
 * content cache, or from an SDK search when the cache is empty or a query is given. onViewCreated
 * sets the top margin, layout manager and adapter, and both it and onResume call refreshResults.
 * Search replies go to searchResultHandler, created in onCreate, and loaded sites are reported
 * through listener, which onAttach builds from the parent fragment. The full-screen argument adds
 * the status bar height to the margin and hides the keyboard on pause.
 */
package app.offers;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.client.whitelabel.lib.utils.AnalyticsTracker;
import com.vallera.podifi.android.client.whitelabel.lib.utils.SearchHelper;
import com.vallera.podifi.android.client.whitelabel.lib.utils.SiteListAdapter;
import com.vallera.podifi.android.client.whitelabel.lib.utils.StringUtils;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ThreadUtils;
import com.vallera.podifi.android.sdk.model.Search;
import com.vallera.podifi.android.sdk.model.SearchResourceTypes;
import com.vallera.podifi.android.sdk.model.Site;

import java.util.ArrayList;
import java.util.List;

import offers.SiteSelectionHandler;
import timber.log.Timber;

public class SearchResultsFragment extends BaseFragment {

    public static final String ARG_IS_FULL_SCREEN = SearchResultsFragment.class.getCanonicalName() + ".isFullScreen";
    public RecyclerView resultsRecycler;
    public SiteListAdapter resultsAdapter;
    public List<Site> sites;
    public SearchResultHandler searchResultHandler;
    /**
     * Created in onAttach; refreshResults casts it to SiteListHost, so the object it holds must
     * implement that interface as well.
     */
    public SearchListener listener;

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // The parent fragment is cast to SearchFragment, so this fragment must be nested inside
        // one; any other parent type makes the cast throw.
        listener = new SiteSelectionHandler((SearchFragment) getParentFragment());
    }

    @Override
    public final SearchHelper getSearchHelper() {
        // Returns null because this fragment has no search helper of its own.
        return null;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchResultHandler = new SearchResultHandler(this, this);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search_results, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy()");
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onPause() {
        super.onPause();

        Timber.d("onPause()");

        final WhiteLabelMainActivity activity = (WhiteLabelMainActivity) this.activity;

        if (activity != null) {

            // Missing arguments read as an empty Bundle, where ARG_IS_FULL_SCREEN defaults to
            // false, so the keyboard is left alone.
            final Bundle args = getArguments() != null ? getArguments() : new Bundle();

            final boolean isFullScreen = args.getBoolean(ARG_IS_FULL_SCREEN);

            if (isFullScreen) {
                ThreadUtils.hideKeyboard(activity);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        Timber.d("onResume()");

        // Runs each time the fragment resumes, so returning to it re-reads the cache and can start
        // a new search.
        refreshResults(null);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Timber.d("onViewCreated()");

        setHasOptionsMenu(true);

        resultsRecycler = view.findViewById(R.id.fragment_search_results_recyclerview);

        final Context context = getContext();

        final Bundle args = getArguments() != null ? getArguments() : new Bundle();

        final boolean isFullScreen = args.getBoolean(ARG_IS_FULL_SCREEN);

        int statusBarInset = 0;

        // Only full-screen mode adds the status bar height; otherwise the inset stays 0.
        if (isFullScreen && context != null) {
            statusBarInset = ThreadUtils.getStatusBarHeight(context);
        }

        //one time total height calculation
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) resultsRecycler.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above with a display cutout, the margin is replaced by the safe top
            // inset plus 95 dp. With safeInsetTop 80 px and density 2.0, 80 / 2 = 40 dp, 40 + 95 =
            // 135 dp, and 135 × 2 = 270 px.
            if (view.getRootWindowInsets() != null && view.getRootWindowInsets().getDisplayCutout() != null) {
                final float totalHeightMargin = view.getRootWindowInsets().getDisplayCutout().getSafeInsetTop();

                final float marginInDp = 95f;

                final DisplayMetrics metrics = getResources().getDisplayMetrics();

                final float density = metrics.density;

                final float totalHeightMarginInDp = totalHeightMargin / density;

                frameParams.topMargin = (int) ((totalHeightMarginInDp + marginInDp) * density);
            }
        }

        // The status bar inset is added after the cutout step, so full screen on a cutout device
        // gets both; without a cutout the inset is added to the layout's own margin.
        frameParams.topMargin = frameParams.topMargin + statusBarInset;

        resultsRecycler.setLayoutParams(frameParams);

        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());

        resultsRecycler.setLayoutManager(mLayoutManager);

        // Starts empty so the adapter can exist before any results do; refreshResults replaces the
        // list later.
        sites = new ArrayList<>();

        new ArrayList<>();

        resultsAdapter = new SiteListAdapter(getContext(), sites, this);

        resultsRecycler.setAdapter(resultsAdapter);

        // Fills the list as soon as the adapter exists; onResume follows and refreshes again.
        refreshResults(null);
    }

    /**
     * Refresh results.
     *
     * @param query the query text to refresh results with
     */
    public final void refreshResults(final String query) {

        // The adapter and recycler must already be set, because the branch that shows cached sites
        // uses both; onViewCreated sets them before its first call.
        sites = getApp().contentCache.getFilteredSites();

        // An empty cache starts a search with no text even when a query was passed, so a query of
        // "wash" with an empty cache searches for null. A non-empty query searches, and otherwise
        // the cached sites are shown directly.
        if (sites.isEmpty()) {
            performSearch(null);
        } else if (!StringUtils.isEmpty(query)) {
            performSearch(query);
        } else {
            ((SiteListHost) listener).onSitesLoaded(sites);
            resultsAdapter.sites = sites;
            resultsAdapter.notifyDataSetChanged();
            resultsRecycler.scrollToPosition(0);
        }
    }

    public final void performSearch(final String query) {

        Timber.d("Executing site filtering search");

        if (!StringUtils.isEmpty(query)) {
            // Only non-empty queries are logged, so searches that refill the cache with null text
            // record no analytics event.
            getApp().analytics.logEventWithValues(AnalyticsTracker.Event.SEARCH, query);
        }

        final Search.Builder builder = new Search.Builder();
        builder.addType(SearchResourceTypes.siteType());
        builder.setLocation(getApp().getLastLocation());
        // The search radius comes from the cached configuration or its default, centred on the
        // app's last known location.
        builder.setDistance(getApp().contentCache.getConfigurationOrDefault().getSearchDistance());
        builder.setSearchText(query);

        // Results are delivered to searchResultHandler rather than returned from this method.
        getSdk().search(searchResultHandler, builder.build());
    }

    /**
     * Told the sites a search found. refreshResults expects the object stored in listener to also
     * implement SiteListHost.
     */
    public interface SearchListener {
        void update(List<Site> sites);
    }
}
