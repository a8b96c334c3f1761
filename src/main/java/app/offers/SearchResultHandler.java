package app.offers;

import androidx.fragment.app.Fragment;

import com.vallera.podifi.android.client.whitelabel.lib.utils.SiteUtils;
import com.vallera.podifi.android.sdk.message.SearchResultMessage;
import com.vallera.podifi.android.sdk.model.Site;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles site search results for the search results fragment.
 */
public final class SearchResultHandler extends com.vallera.podifi.android.client.whitelabel.lib.utils.FragmentMessageListener
{
    public final SearchResultsFragment fragment;

    /**
     * Handle the search result message through this object.
     *
     * @param owner The fragment owning these results.
     * @param listenerFragment The fragment passed to the base listener.
     */
    public SearchResultHandler(final SearchResultsFragment owner, final Fragment listenerFragment)
    {
        super(listenerFragment);
        fragment = owner;
    }

    /**
     * Handle the search message.
     *
     * @param message The message.
     */
    @Override
    public final void handleMessage(final Object message)
    {
        SearchResultMessage searchResultMessage = (SearchResultMessage)message;

        // Only successful searches update the list. Other types leave the current results as they
        // are.
        if (searchResultMessage.getType() == SearchResultMessage.Type.SUCCESS)
        {
            List<Site> sites = searchResultMessage.getResult().getSites();
            // In both branches the fragment, the listener and the adapter end up sharing one list
            // object.
            if (!sites.isEmpty())
            {
                fragment.sites = SiteUtils.filterSites(sites);
                fragment.listener.update(fragment.sites);
                fragment.resultsAdapter.sites = fragment.sites;
                fragment.resultsAdapter.notifyDataSetChanged();
                fragment.resultsRecycler.scrollToPosition(0);
            }
            else
            {
                fragment.sites = new ArrayList<>();
                fragment.listener.update(fragment.sites);
                fragment.resultsAdapter.sites = fragment.sites;
                fragment.resultsAdapter.notifyDataSetChanged();
                fragment.resultsRecycler.scrollToPosition(0);
            }

            // The cache is filled only while it is empty, and only from a search with no text, so
            // a text search never seeds it.
            if (fragment.getApp().contentCache.getSites().isEmpty()
                && searchResultMessage.getSearch()
                .getSearchText() == null)
            {
                // The list from the message is stored, not the result of SiteUtils.filterSites.
                fragment.getApp().contentCache.setSites(sites);
            }
        }
    }
}
