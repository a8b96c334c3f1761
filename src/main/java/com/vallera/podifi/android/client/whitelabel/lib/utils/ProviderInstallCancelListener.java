package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.content.DialogInterface;

/**
 * On cancel listener for provider install operation.
 */
public final class ProviderInstallCancelListener implements DialogInterface.OnCancelListener {

    public final ProviderInstallCallback owner;

    /**
     * Creates the cancel listener for the provider install operation.
     * @param owner containing this class.
     */
    public ProviderInstallCancelListener(final ProviderInstallCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        // This call is the only effect of a cancel; no state changes and nothing is retried.
        timber.log.Timber.d("Provider installer is not available or installation has failed");
    }
}
