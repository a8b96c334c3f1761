package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.imocarwash.spain.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import fragments.HomeFragment;
import timber.log.Timber;
import urls.ImageUrls;

/**
 * Adapter for the images shown inside the hero images fragment.
 */
public final class HeroImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Held weakly so the adapter does not keep the fragment alive. The reference may be cleared by
   * the time a view is bound.
   */
  public final WeakReference<HomeFragment> fragmentRef;
  /**
   * This is a raw list, but the constructor fills it only with Strings. onBindViewHolder depends
   * on that when it casts each item.
   */
  public final ArrayList items;
  public final String baseUrl;

  public LayoutInflater mInflater;

  /**
   * Constructs the adapter for the fragment presenting hero images.
   *
   * @param fragment   The Fragment.
   * @param heroImages The hero images to present.
   * @param baseUrl    The base Url for images.
   */
  public HeroImagesAdapter(
    final HomeFragment fragment,
    final List<String> heroImages,
    final String baseUrl) {
    super();

    this.fragmentRef = new WeakReference<>(fragment);
    // Reads the fragment's context at construction. The inflater's context is also the fallback
    // for loading images once the fragment is gone.
    this.mInflater = LayoutInflater.from(fragment.getContext());
    this.items = new ArrayList<String>();
    this.baseUrl = baseUrl;

    // The given names are copied into this adapter's own list, so later changes to the caller's
    // list are not seen.
    synchronized (this) {
      items.clear();
      items.addAll(heroImages);
      notifyDataSetChanged();
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final HeroImageViewHolder imageViewHolder = (HeroImageViewHolder) holder;
    final String imageName = (String) items.get(position);
    // If the fragment has been collected, the image is loaded through the inflater's context
    // instead.
    final Fragment fragment = fragmentRef.get();
    if (fragment != null) {
      ImageLoader.loadFromFragment(fragment,
        ImageLoader.buildUrl(baseUrl, ImageUrls.encode(imageName)),
        imageViewHolder.image);
      fragmentRef.get().bindHeroImage(holder.itemView, position);
    } else {
      ImageLoader.loadFromContext(mInflater.getContext(),
        ImageLoader.buildUrl(baseUrl, ImageUrls.encode(imageName)),
        imageViewHolder.image);
    }
    Timber.i("Adding view to welcome image adapter container");
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final View view = mInflater.inflate(
      R.layout.fragment_heroimages_item_1fullsize_item1_scroller_item, parent, false);

    return new HeroImageViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

}
