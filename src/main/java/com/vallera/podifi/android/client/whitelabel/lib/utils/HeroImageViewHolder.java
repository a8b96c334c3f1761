package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.ui.views.AspectRatioPointedImageView;

/**
 * Representation of a ViewHolder for hero images.
 */
public final class HeroImageViewHolder extends RecyclerView.ViewHolder {

  public final AspectRatioPointedImageView image;

  /**
   * Constructor for the ViewHolder.
   *
   * @param view The view which this ViewHolder will represent.
   */
  public HeroImageViewHolder(final View view) {
    super(view);
    // The layout item with this id must be an AspectRatioPointedImageView, or the cast throws.
    this.image = (AspectRatioPointedImageView) view.findViewById(
      R.id.fragment_heroimages_item_1fullsize_item1_scroller_item_iv_img);
  }

}
