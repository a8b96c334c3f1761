package app.offers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.ui.views.ThemedSearchView;
import com.vallera.podifi.android.client.whitelabel.lib.utils.AdapterList;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceItem;
import com.vallera.podifi.android.client.whitelabel.lib.utils.StringUtils;
import com.vallera.podifi.android.sdk.model.Site;

import java.util.ArrayList;
import java.util.List;

import app.listing.ListObserver;
import app.listing.SearchListModel;

/**
 * The search screen: the offers and loyalty schemes of a search term or of a tag, and, for a term,
 * the sites it finds. A tapped site is shown.
 */
public class SearchFragment extends BaseFragment implements ListObserver {

    public static final String ARG_TERM = SearchFragment.class.getCanonicalName() + ".term";
    public static final String ARG_TAG = SearchFragment.class.getCanonicalName() + ".tag";

    /**
     * Guards sites, which the site results update.
     */
    public final Object sitesLock = new Object();
    public List<Site> sites = new ArrayList<>();
    public Site selectedSite;
    public SearchListModel model;
    public ThemedSearchView searchView;
    public RecyclerView itemsRecycler;
    /**
     * Shows the model's items; null until the view is created.
     */
    public ItemsAdapter itemsAdapter;

    /**
     * @param term the search term, null or empty for the items held
     * @param tag the key of the tag whose items are listed, null for the search results
     * @return the screen
     */
    public static SearchFragment newInstance(final String term, final String tag) {
        final SearchFragment fragment = new SearchFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_TERM, term);
        args.putString(ARG_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = new SearchListModel(getApp(), requireArguments().getString(ARG_TAG));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchView = view.findViewById(R.id.fragment_search_view);
        searchView.setQuery(requireArguments().getString(ARG_TERM), false);
        searchView.setOnQueryTextListener(getSearchHelper());
        itemsRecycler = view.findViewById(R.id.fragment_search_items);
        itemsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        itemsAdapter = new ItemsAdapter();
        itemsRecycler.setAdapter(itemsAdapter);
        model.attach(this);
        onUpdate();
        if (model.tag != null) {
            // A tag's first page is asked for as the model asks for the next one.
            view.findViewById(R.id.fragment_search_sites).setVisibility(View.GONE);
            if (model.getItems().isEmpty()) {
                model.getItem(0);
            }
        } else if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragment_search_sites, new SearchResultsFragment()).commitNow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final String term = requireArguments().getString(ARG_TERM);
        final SearchResultsFragment results = (SearchResultsFragment) getChildFragmentManager().findFragmentById(R.id.fragment_search_sites);
        // The results show the stored sites on resume; the term's sites replace them when found.
        if (results != null && !StringUtils.isEmpty(term)) {
            results.refreshResults(term);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        model.detach();
    }

    /**
     * Shows the model's items as they are now: the cache's observer has just refilled them on the
     * thread that calls.
     */
    @Override
    public void onUpdate() {
        final ItemsAdapter adapter = itemsAdapter;
        if (adapter != null) {
            adapter.items.replaceWith(model.getItems());
        }
    }

    /**
     * Hides the keyboard of the search view.
     */
    public void closeSearch() {
        hideKeyboard();
    }

    /**
     * Empties the search view.
     */
    public void resetSearch() {
        searchView.setQuery(null, false);
    }

    /**
     * @param site the site chosen from the site results
     */
    public void setSelectedSite(final Site site) {
        selectedSite = site;
    }

    /**
     * @param site the site to show, null for none
     */
    public void showSite(final Site site) {
        if (site != null) {
            getCallback().onSiteLocatorSiteDetailClicked(site, false);
        }
    }

    /**
     * What this screen asks of the activity that hosts it.
     */
    public interface Host {
    }

    /**
     * Lists the model's items by name; reading an item near the end asks the model for more.
     */
    public final class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ItemHolder> {
        /**
         * The items shown, as the model last had them.
         */
        public final AdapterList<ResourceItem> items = new AdapterList<>(this);

        @Override
        public ItemHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final ItemHolder holder, final int position) {
            final ResourceItem item = items.get(position);
            // Reading the model's item near the end of its list asks for the next page.
            model.getItem(position);
            holder.nameView.setText(item.getName());
            holder.itemView.setOnClickListener(v -> getCallback().onBrowseTabItemClicked(item, v, null));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * A row of the list.
         */
        public final class ItemHolder extends RecyclerView.ViewHolder {
            public final TextView nameView;

            /**
             * @param itemView the row
             */
            public ItemHolder(final View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.search_list_item_name);
            }
        }
    }
}
