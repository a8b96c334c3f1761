package app.offers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ImageLoader;
import com.vallera.podifi.android.sdk.model.HeroImage;

import java.util.List;

import urls.ImageUrls;

/**
 * The grid of menu images: each image with its screen's title, SPAN_COUNT to a row; an image alone
 * in the last row takes the whole row. A tap opens the image's screen.
 */
public class GridFragment extends BaseFragment {

    /**
     * Items in a full row.
     */
    public static final int SPAN_COUNT = 2;

    /**
     * Holds the grid's adapter for the span lookup.
     */
    public final GridHolder gridHolder = new GridHolder();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_grid, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridSpanLookup(gridHolder));
        ((RecyclerView) view).setLayoutManager(layoutManager);
        showMenuImages();
    }

    /**
     * Shows the content cache's menu images in the grid.
     */
    public void showMenuImages() {
        gridHolder.adapter = new GridAdapter(getApp().contentCache.getMenuImages());
        ((RecyclerView) getView()).setAdapter(gridHolder.adapter);
    }

    /**
     * Holds the adapter of the grid.
     */
    public static final class GridHolder {
        /**
         * The grid's adapter, null before the grid's view is made.
         */
        public GridAdapter adapter;
    }

    /**
     * Shows the menu images in the grid.
     */
    public final class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The menu images, in the order shown.
         */
        public final List<HeroImage> items;

        /**
         * @param items the menu images to show
         */
        public GridAdapter(final List<HeroImage> items) {
            this.items = items;
        }

        /**
         * @param position an item's position
         * @return the number of columns the item takes
         */
        public int getSpanSize(final int position) {
            return position == items.size() - 1 && position % SPAN_COUNT == 0 ? SPAN_COUNT : 1;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.fragment_heroimages_menu_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final HeroImage menuImage = items.get(position);
            final WhiteLabelApplication app = getApp();
            ImageLoader.loadFromFragment(GridFragment.this, ImageLoader.buildUrl(app.getBaseUrl(), ImageUrls.encode(menuImage.getImageUrl())),
                    (ImageView) holder.itemView.findViewById(R.id.fragment_heroimages_menu_item_image));
            ((TextView) holder.itemView.findViewById(R.id.fragment_heroimages_menu_item_title)).setText(menuImage.getScreenTitle());
            holder.itemView.setOnClickListener(clicked -> getCallback().onMenuClick(menuImage));
        }
    }
}
