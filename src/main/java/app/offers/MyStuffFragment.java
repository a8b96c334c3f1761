package app.offers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.ui.views.CustomSwipeRefreshLayout;
import com.vallera.podifi.android.client.whitelabel.lib.utils.AdapterList;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceItem;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ThreadUtils;

import java.util.List;

import app.listing.ListObserver;
import app.listing.MyStuffListModel;

/**
 * The my stuff list: the offers and loyalty schemes of the consumer's wallet, as the application's
 * MyStuffListModel holds them. A tap on one goes to the host.
 */
public class MyStuffFragment extends BaseFragment implements ListObserver {

    /**
     * The wallet's items, the application's model.
     */
    public MyStuffListModel model;
    public final ItemAdapter adapter = new ItemAdapter();
    /**
     * Shown instead of the list while the wallet is empty.
     */
    public View emptyView;
    /**
     * Lets a swipe refresh the wallet only while the list is scrolled to its top; held here, as
     * the layout holds it weakly.
     */
    public CustomSwipeRefreshLayout.SwipeInterceptListener swipeListener;

    /**
     * What this screen asks of the activity that hosts it.
     */
    public interface Host {
        void onMyStuffItemDeleteClicked(ResourceItem displayable);

        void onMyStuffItemClicked(ResourceItem displayable, View targetView);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        return inflater.inflate(R.layout.fragment_mystuff, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        final RecyclerView list = view.findViewById(R.id.fragment_mystuff_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        emptyView = view.findViewById(R.id.fragment_mystuff_empty);
        final CustomSwipeRefreshLayout refreshLayout = view.findViewById(R.id.fragment_mystuff_refresh);
        swipeListener = event -> !list.canScrollVertically(-1);
        refreshLayout.setListener(swipeListener);
        model = getApp().myStuffListModel;
        refreshLayout.setOnRefreshListener(() -> model.app.refreshSites(
                () -> ThreadUtils.runOnMainThread(() -> refreshLayout.setRefreshing(false))));
        model.attach(this);
        onUpdate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        model.detach();
    }

    /**
     * Shows the model's items as they are now: the cache's observer has just refilled them on the
     * thread that calls. The views change on the main thread.
     */
    @Override
    public void onUpdate() {
        final List<ResourceItem> items = model.getItems();
        adapter.items.replaceWith(items);
        ThreadUtils.runOnMainThread(() -> {
            if (emptyView != null) {
                emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * One row per item of the model, showing its name.
     */
    public final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The items shown, as the model last had them.
         */
        public final AdapterList<ResourceItem> items = new AdapterList<>(this);

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_mystuff_item, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            final ResourceItem item = items.get(position);
            ((TextView) holder.itemView).setText(item.getName());
            holder.itemView.setOnClickListener(v -> getCallback().onMyStuffItemClicked(item, v));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
