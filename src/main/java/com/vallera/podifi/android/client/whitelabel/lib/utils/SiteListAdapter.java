/*
 * Binds a list of sites into RecyclerView rows showing the name, a short address and the distance
 * from the current location. Each row gets a SiteClickListener for its position. The owning
 * fragment is held weakly, so the listener reaches it only while it still exists. Binding casts
 * the context to WhiteLabelMainActivity to read the current location and distance unit, so the
 * adapter must be created with that activity.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.offers.SearchResultsFragment;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.sdk.model.Site;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Adapter for sites in site list.
 */
public final class SiteListAdapter extends RecyclerView.Adapter<SiteListAdapter.SiteViewHolder> {

    public final LayoutInflater inflater;
    public final Context context;
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must not be null while the adapter
     * is attached.
     */
    public List<Site> sites;
    public final WeakReference<SearchResultsFragment> ownerRef;

    /**
     * Creates the adapter with given params.
     * @param context required by callee.
     * @param sites used for populating holder.
     * @param owner to reference back on click.
     */
    public SiteListAdapter(final Context context,
                           final List<Site> sites,
                           final SearchResultsFragment owner) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.sites = sites;
        // A weak reference, so the adapter does not keep the fragment alive.
        this.ownerRef = new WeakReference<SearchResultsFragment>(owner);
    }

    @Override
    public void onBindViewHolder(final SiteViewHolder holder, final int position) {
        final Site site = sites.get(position);
        final String name = site.getName();
        // The address joins line one and city when both are present, uses the city alone
        // otherwise, and is empty when there is no city. For example "1 Main St" and "Leeds" give
        // "1 Main St, Leeds".
        String fullDisplayableAddress = "";
        if(site.getAddress() != null) {
            if (site.getAddress().getAddressLineOne() != null && site.getAddress().getCity() != null) {
                fullDisplayableAddress = site.getAddress().getAddressLineOne() + ", " + site.getAddress().getCity();
            } else if (site.getAddress().getCity() != null) {
                fullDisplayableAddress = site.getAddress().getCity();
            }
        }
        holder.nameView.setText(name);
        holder.addressView.setText(fullDisplayableAddress);
        // Throws ClassCastException if the context is any other type.
        WhiteLabelMainActivity whiteLabelMainActivity = (WhiteLabelMainActivity) context;
        String distance = DistanceUtils.formatDistance(whiteLabelMainActivity.getCurrentLocation(), site.getLocation());
        // A null distance is shown as "0" followed by the unit.
        if(distance == null)
            distance = "0";
        holder.distanceView.setText(distance +  " " + DistanceUtils.getDistanceUnit(whiteLabelMainActivity));
        // The listener keeps the position from bind time and looks the site up again when clicked.
        holder.itemView.setOnClickListener(new SiteClickListener(this, position));
    }

    @Override
    public SiteViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // inflate the cell
        final View root = inflater.inflate(R.layout.dialog_list_site_item, parent, false);
        // The cast to RecyclerView.LayoutParams holds because the view was inflated against the
        // RecyclerView parent with attachToRoot false.
        final ViewGroup.MarginLayoutParams clp = (RecyclerView.LayoutParams) root.getLayoutParams();
        // The same small margin is applied on the left and right; top and bottom keep the layout's
        // values.
        final int margin = context.getResources().getDimensionPixelOffset(R.dimen.margin_very_small);
        clp.leftMargin = margin;
        clp.rightMargin = margin;
        root.setLayoutParams(clp);

        return new SiteViewHolder(root);
    }

    @Override
    public int getItemCount() {
        return sites.size();
    }

    public static final class SiteViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView addressView;
        public TextView distanceView;

        public SiteViewHolder(final View root) {
            super(root);

            // Each view is looked up once per holder and reused on every bind.
            nameView = (TextView) root.findViewById(R.id.search_item_venue_name);
            addressView = (TextView) root.findViewById(R.id.search_item_venue_address);
            distanceView = (TextView) root.findViewById(R.id.search_item_venue_distance);
        }
    }
}
