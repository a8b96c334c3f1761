package com.vallera.podifi.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image of a hero image page.
 */
public class AspectRatioPointedImageView extends AppCompatImageView {

    /**
     * Made from a layout.
     */
    public AspectRatioPointedImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
