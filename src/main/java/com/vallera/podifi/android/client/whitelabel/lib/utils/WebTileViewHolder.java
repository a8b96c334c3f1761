package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.imocarwash.spain.R;

/**
 * ViewHolder for web view tiles.
 */
public final class WebTileViewHolder extends RecyclerView.ViewHolder {

  public final ImageView placeholder;
  public final WebView webView;
  public final View verificationView;

  /**
   * Constructor for the ViewHolder.
   *
   * @param view The view which this ViewHolder will represent.
   */
  public WebTileViewHolder(final View view) {
    super(view);
    // The layout must give these ids these types. An ImageView and a WebView are cast here.
    this.placeholder = (ImageView) view.findViewById(R.id.fragment_heroimages_webview_tile_placeholder);
    this.webView = (WebView) view.findViewById(R.id.fragment_heroimages_webview_tile);
    this.verificationView = view.findViewById(R.id.verification_view);
  }

}
