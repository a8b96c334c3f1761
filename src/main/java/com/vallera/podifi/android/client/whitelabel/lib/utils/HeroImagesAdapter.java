package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.imocarwash.spain.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import fragments.HomeFragment;
import timber.log.Timber;
import urls.ImageUrls;

/**
 * Adapter for the images shown inside the hero images fragment.
 */
public final class HeroImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * View type of a hero image that names a web page, shown as a live tile of that page.
   */
  public static final int VIEW_TYPE_WEB_TILE = 1;
  /**
   * Time a page loaded into a tile is kept without loading it again, in seconds.
   */
  public static final long WEB_TILE_MAX_AGE_SECONDS = 60;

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
  public final WebViewCache webViewCache = new WebViewCache(WEB_TILE_MAX_AGE_SECONDS);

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
    if (holder instanceof WebTileViewHolder) {
      bindWebTile((WebTileViewHolder) holder, position);
      return;
    }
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

  /**
   * Loads the page into the tile, unless its WebView still holds it from a bind within the cache's
   * age, and lets taps on the tile's cover view open the hero image's screen.
   */
  public void bindWebTile(final WebTileViewHolder tile, final int position) {
    final String url = ImageLoader.buildUrl(baseUrl, ImageUrls.encode((String) items.get(position)));
    if (webViewCache.fetch(url) != tile.webView || !url.equals(tile.webView.getTag())) {
      tile.webView.setWebViewClient(SmartTileWebViewClient.create(mInflater.getContext(), url, tile.placeholder));
      tile.webView.setTag(url);
      tile.webView.loadUrl(url);
      webViewCache.getCache().put(url, new CacheEntry(new Date(), tile.webView, url));
    }
    if (fragmentRef.get() != null) {
      fragmentRef.get().bindHeroImage(tile.verificationView, position);
    }
  }

  @Override
  public int getItemViewType(int position) {
    final String imageName = (String) items.get(position);
    return imageName.endsWith(".htm") || imageName.endsWith(".html") ? VIEW_TYPE_WEB_TILE : 0;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == VIEW_TYPE_WEB_TILE) {
      return new WebTileViewHolder(mInflater.inflate(R.layout.fragment_heroimages_webview_tile_item, parent, false));
    }
    final View view = mInflater.inflate(
      R.layout.fragment_heroimages_item_1fullsize_item1_scroller_item, parent, false);

    return new HeroImageViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

}
