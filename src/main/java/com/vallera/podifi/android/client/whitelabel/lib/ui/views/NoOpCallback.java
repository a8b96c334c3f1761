package com.vallera.podifi.android.client.whitelabel.lib.ui.views;

import com.google.android.gms.maps.GoogleMap;

/**
 * Map callback that does nothing but report the event as handled.
 */
public class NoOpCallback implements GoogleMap.OnMyLocationButtonClickListener {

    @Override
    public boolean onMyLocationButtonClick() {
        return true;
    }
}
