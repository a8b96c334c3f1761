package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.push.PushHolder;

import com.vallera.podifi.android.sdk.model.HeroImageScreen;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Handles hero image screen reporting and forwarding.
 */
public final class AppIndexingReporter implements AppIndexingCallback {

    public final ScreenResourceForwarder callback;
    public final Uri baseUri;
    public pa.c_2 indexingClient;
    public pa.g_2 appSearchClient;

    /**
     * Create the reporter.
     * @param context used to initialize app search and indexing API clients.
     * @param callback callback invoked on intent receipt.
     */
    public AppIndexingReporter(final Context context,
                               final ScreenResourceForwarder callback) {
        this.callback = callback;
        baseUri = Uri.parse(new StringBuilder()
                .append("http").append("://")
                .append(context.getPackageName())
                .append("/podifi")
                .toString());
        pa.g_2 appSearch;
        pa.c_2 indexing;
        // shared instances are kept behind weak references
        synchronized (pa.c_2.class) {
            final Reference reference = pa.c_2.a;
            appSearch = null;
            if (reference == null) {
                indexing = null;
            } else {
                indexing = (pa.c_2) reference.get();
            }
            if (indexing == null) {
                // The application context keeps the cached client from holding on to an Activity.
                final ra.q created = new ra.q(context.getApplicationContext());
                pa.c_2.a = new WeakReference<>(created);
                indexing = created;
            }
        }
        this.indexingClient = indexing;
        synchronized (pa.g_2.class) {
            final Reference reference = pa.g_2.a;
            if (reference != null) {
                appSearch = (pa.g_2) reference.get();
            }
            if (appSearch == null) {
                appSearch = new ra.u_2(context.getApplicationContext());
                pa.g_2.a = new WeakReference<>(appSearch);
            }
        }
        this.appSearchClient = appSearch;
    }

    @Override
    public void reportViewing(final ResourceItem target) {
        final String host;
        // Offer is checked before loyalty scheme, and loyalty scheme before site; a target
        // matching none gives a null host.
        if (target.isOffer()) {
            host = HeroImageScreen.OFFER.name();
        } else if (target.isLoyaltyScheme()) {
            host = HeroImageScreen.LOYALTY.name();
        } else if (target.isSite()) {
            host = HeroImageScreen.LOCATION.name();
        } else {
            host = null;
        }

        final String title = target.getName();
        final String resource = target.getKey();
        try {
            timber.log.Timber.d("Reporting app index viewing, using title:" + title + " host:" + host
                    + " resource:" + resource);
            final Uri uri = baseUri.buildUpon()
                    .appendPath(host)
                    .appendPath(resource)
                    .build();

            pa.h_2 recordAction = w2.a_2.n0(title, uri.toString());
            r8.j_2<Void> task = indexingClient.a(recordAction);
            task.f();
            task.d();

            pa.g_2 appSearch = appSearchClient;
            String appUrl = uri.toString();
            final Bundle extras = new Bundle();
            Objects.requireNonNull(appUrl, "null reference");

            final ra.f appSearchAction = new ra.f(
                    "ViewAction",
                    title,
                    appUrl,
                    null,
                    new ra.e_2(true),
                    null,
                    extras);

            appSearch.a(appSearchAction);

        } catch (final Exception e) {
            timber.log.Timber.e(e, "Caught exception when reporting indexing event");
        }
    }

    @Override
    public void handleIntent(final Intent intent) {
        timber.log.Timber.d("Forwarding intent: " + intent.getDataString());
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            final Uri intentUri = intent.getData();
            // A VIEW intent with no data throws here, so only intents that carry a Uri should be
            // passed in.
            timber.log.Timber.d("Forwarding uri %s", intentUri.toString());

            // Segment 0 is podifi, 1 the screen name and 2 the resource key, as built in
            // reportViewing; further segments are ignored.
            if (intentUri.getPathSegments() != null
                    && intentUri.getPathSegments().size() > 2) {
                final String screenName = intentUri.getPathSegments().get(1);
                final String resource = intentUri.getPathSegments().get(2);
                final HeroImageScreen screen = HeroImageUtils.screenFromName(screenName);
                // Unrecognised screen names are dropped without forwarding.
                if (screen != null) {
                    callback.forwardRequest(PushHolder.fromHeroImageScreen(screen, resource));
                }
            }
        } else {
            timber.log.Timber.d("Not handling for app indexing as intent action is:"
                    + intent.getAction());
        }
    }

    /**
     * Implementation that does nothing, for use where app indexing is not possible.
     */
    public static final class NoOpAppIndexing implements AppIndexingCallback {
        @Override
        public void reportViewing(final ResourceItem displayable) {
            // No-op in place of app indexing
        }

        @Override
        public void handleIntent(final Intent intent) {
            // No-op in place of receiving from app indexing
        }
    }
}
