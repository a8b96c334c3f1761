package com.vallera.podifi.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.imocarwash.spain.R;

/**
 * The banner of the home screen: a tap syncs the content with the server, and the banner then
 * tells how the sync went.
 */
public class BannerView extends AppCompatTextView {

    /**
     * Made from a layout.
     */
    public BannerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param succeeded whether the last sync succeeded, null before the first
     */
    public void update(final Boolean succeeded) {
        setText(succeeded == null ? R.string.EE_BANNER_SYNC
                : succeeded ? R.string.EE_BANNER_SYNC_SUCCEEDED : R.string.EE_BANNER_SYNC_FAILED);
    }
}
