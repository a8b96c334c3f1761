package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.widget.TextView;

import app.offers.SettingsFragment;

/**
 * A card of text on a detail screen, such as an offer's terms.
 */
public final class ResourceCard {

    /**
     * Holds the card's view.
     */
    public final SettingsFragment.CardHolder holder;
    public final TextView textView;

    /**
     * @param holder the holder of the card's view
     * @param textView the card's text
     */
    public ResourceCard(final SettingsFragment.CardHolder holder, final TextView textView) {
        this.holder = holder;
        this.textView = textView;
    }

    /**
     * @param maxLines how many lines of the text show
     */
    public void setMaxLines(final int maxLines) {
        textView.setMaxLines(maxLines);
    }

    /**
     * @param text the card's text
     */
    public void setText(final String text) {
        textView.setText(text);
    }
}
