/*
 * Lists the content cache's tags by name in a vertical list; tapping a row asks the host activity
 * to show a SearchFragment built from that tag's key. The tags are read once when the view is
 * made, and the adapter reads the tags field on every call. The Host interface declares the browse
 * tab's item, save and delete callbacks, which this screen's own code never calls.
 */
package app.offers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceItem;
import com.vallera.podifi.android.sdk.model.Tag;

import java.util.List;

/**
 * The browse screen: the content's tags; a tapped tag lists its items.
 */
public class CategoriesFragment extends BaseFragment {

    public List<Tag> tags;
    public RecyclerView tagsRecycler;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_categories, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter indexes this field directly, so replacing it later also needs a notify on
        // the adapter, or the rows and the count will disagree.
        tags = getApp().contentCache.getTags();
        tagsRecycler = view.findViewById(R.id.fragment_categories_tags);
        tagsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        tagsRecycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
                // The row layout's root has to be a TextView, because onBindViewHolder casts
                // itemView to one.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
                // The tag is captured per bind, so a recycled row gets a new click listener that
                // opens the tag it now shows.
                final Tag tag = tags.get(position);
                ((TextView) holder.itemView).setText(tag.getName());
                holder.itemView.setOnClickListener(v -> ((WhiteLabelMainActivity) activity)
                        .showFragment(SearchFragment.newInstance(null, tag.getTagKey()), true));
            }

            @Override
            public int getItemCount() {
                return tags.size();
            }
        });
    }

    /**
     * What this screen asks of the activity that hosts it.
     */
    public interface Host {
        void onBrowseTabItemClicked(ResourceItem displayable, View itemView, String targetUrl);

        void onBrowseTabSaveClicked(ResourceItem displayable);

        void onBrowseTabDeleteClicked(ResourceItem displayable);
    }
}
