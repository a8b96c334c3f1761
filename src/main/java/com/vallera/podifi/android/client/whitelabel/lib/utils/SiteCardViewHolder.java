/*
 * Looks up a site card's image, layout, text and separator views once, so callers such as the
 * populator can write into them. The constructor then colours the texts, the separator and the
 * card background from the theme's textSecondary colour.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.ui.views.ThemedTextView;

import colors.ColorAlpha;
import theme.ThemeHelper;

/**
 * ViewHolder representation of a card.
 */
public final class SiteCardViewHolder extends RecyclerView.ViewHolder {

  /**
   * The fields are public and not final, so callers read and may reassign them directly.
   */
  public ImageView resourceImage;
  public RelativeLayout cardLayout;
  public View rootView;
  public View separator;
  public ThemedTextView titleText;
  public ThemedTextView distanceText;
  public ThemedTextView addressText;

  /**
   * Creates a site card view holder for the specified view.
   *
   * @param itemView The view to create the holder for.
   */
  public SiteCardViewHolder(final View itemView) {
    super(itemView);
    rootView = itemView;
    // Each lookup casts the result, so an id bound to a different view type throws a
    // ClassCastException here.
    cardLayout = (RelativeLayout) itemView.findViewById(R.id.site_detail_card);
    resourceImage = (ImageView) itemView.findViewById(R.id.card_resource_iv);
    titleText = (ThemedTextView) itemView.findViewById(R.id.site_title_text);
    distanceText = (ThemedTextView) itemView.findViewById(R.id.site_distance_text);
    addressText = (ThemedTextView) itemView.findViewById(R.id.site_address_text);
    separator = itemView.findViewById(R.id.site_cell_separator);
    // The title uses the theme colour unchanged, while the other views below pass it through
    // ColorAlpha.withAlpha.
    titleText.setTextColor(new ThemeHelper(titleText.getContext())
        .getColor(ThemeColors.Key.textSecondary));
    // The address and distance texts get the same alpha of 204, so they always share one colour.
    addressText.setTextColor(
        ColorAlpha.withAlpha(new ThemeHelper(distanceText.getContext())
            .getColor(ThemeColors.Key.textSecondary), 204));
    distanceText.setTextColor(
      ColorAlpha.withAlpha(new ThemeHelper(distanceText.getContext())
        .getColor(ThemeColors.Key.textSecondary), 204));
    // The separator and the root background get 51 and 26 instead of 204. A view missing from the
    // layout leaves its field null and fails on these calls.
    separator.setBackgroundColor(
        ColorAlpha.withAlpha(
            new ThemeHelper(separator.getContext()).getColor(ThemeColors.Key.textSecondary),
            51));
    rootView.setBackgroundColor(
        ColorAlpha.withAlpha(
            new ThemeHelper(rootView.getContext()).getColor(ThemeColors.Key.textSecondary),
            26));
  }
}
