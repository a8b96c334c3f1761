package com.vallera.podifi.android.client.whitelabel.lib.ui.activity;

import app.listing.MainScreenView;

/**
 * An activity that hosts the app's screens.
 */
public interface ActivityHost {

    /**
     * @return the host, navigator and callback of the screens
     */
    MainScreenView getMainScreenView();
}
