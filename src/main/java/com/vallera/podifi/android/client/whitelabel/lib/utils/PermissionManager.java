package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * The app's runtime permissions.
 */
public final class PermissionManager {

    public final Context context;

    /**
     * @param context context to check the permissions with.
     */
    public PermissionManager(final Context context) {
        this.context = context;
    }

    /**
     * @return true when fine location access is granted.
     */
    public boolean isLocationPermissionGranted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
