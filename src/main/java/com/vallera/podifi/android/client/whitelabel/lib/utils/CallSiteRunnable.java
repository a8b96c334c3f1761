/*
 * Opens the phone dialer filled in with a site's contact number when run. It does nothing if the
 * site, its number or the context is null, and logs any exception from starting the activity
 * instead of throwing it.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vallera.podifi.android.sdk.model.Site;

public final class CallSiteRunnable implements Runnable {

    public final Site site;
    public final Context context;

    public CallSiteRunnable(final Site site,
                            final Context context) {
        this.site = site;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            if (site != null) {
                final String contactNumber = site.getContactPhone();
                if (contactNumber != null) {
                    // Trimming drops surrounding spaces, so " 555 0100 " becomes tel:555 0100.
                    // ACTION_DIAL shows the number in the dialer without placing the call.
                    final String uri = "tel:" + contactNumber.trim();
                    final Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(uri));
                    if (context != null) {
                        context.startActivity(intent);
                    }
                }
            }
        } catch (final Exception e) {
            timber.log.Timber.e(e, "Exception when starting activity for call");
        }
    }
}
