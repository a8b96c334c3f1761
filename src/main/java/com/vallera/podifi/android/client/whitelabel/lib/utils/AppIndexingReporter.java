package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.push.PushHolder;

import com.google.android.gms.tasks.Task;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.Actions;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.Indexables;

import com.vallera.podifi.android.sdk.model.HeroImageScreen;

import java.util.Objects;

/**
 * Handles hero image screen reporting and forwarding.
 */
public final class AppIndexingReporter implements AppIndexingCallback {

    public final ScreenResourceForwarder forwarder;
    /**
     * Root of every reported URI. Its first path segment is "podifi", so handleIntent finds the
     * screen name at segment index 1 and the key at index 2.
     */
    public final Uri baseUri;
    public FirebaseAppIndex indexingClient;
    public FirebaseUserActions appSearchClient;

    /**
     * Create the reporter.
     * @param context used to initialize app search and indexing API clients.
     * @param forwarder forwarder invoked on intent receipt.
     */
    public AppIndexingReporter(final Context context,
                               final ScreenResourceForwarder forwarder) {
        this.forwarder = forwarder;
        baseUri = Uri.parse(new StringBuilder()
                .append("http").append("://")
                .append(context.getPackageName())
                .append("/podifi")
                .toString());
        // Both clients are obtained through the application context rather than the passed
        // context.
        this.indexingClient = FirebaseAppIndex.getInstance(context.getApplicationContext());
        this.appSearchClient = FirebaseUserActions.getInstance(context.getApplicationContext());
    }

    @Override
    public void reportViewing(final ResourceItem target) {
        final String host;
        // The checks run in this order, so an item that is both an offer and a site is reported as
        // OFFER. An item matching none of them leaves host null.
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

            Indexable recordAction = Indexables.newSimple(title, uri.toString());
            Task<Void> task = indexingClient.update(recordAction);
            task.isComplete();
            task.isSuccessful();

            String appUrl = uri.toString();
            Objects.requireNonNull(appUrl, "null reference");

            final Action appSearchAction = Actions.newView(title, appUrl);

            // end() marks the view action as completed with Firebase user actions.
            appSearchClient.end(appSearchAction);

        } catch (final Exception e) {
            // Any failure from building the URI or calling either client is logged and swallowed,
            // so reporting never throws to the caller.
            timber.log.Timber.e(e, "Caught exception when reporting indexing event");
        }
    }

    @Override
    public void handleIntent(final Intent intent) {
        timber.log.Timber.d("Forwarding intent: " + intent.getDataString());
        // Intents with any other action are only logged.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            final Uri intentUri = intent.getData();
            timber.log.Timber.d("Forwarding uri %s", intentUri.toString());

            // At least three segments are needed: "podifi", the screen name and the resource key,
            // in the order reportViewing builds them.
            if (intentUri.getPathSegments() != null
                    && intentUri.getPathSegments().size() > 2) {
                final String screenName = intentUri.getPathSegments().get(1);
                final String resource = intentUri.getPathSegments().get(2);
                final HeroImageScreen screen = HeroImageUtils.screenFromName(screenName);
                // A screen name that HeroImageUtils does not recognise is dropped without
                // forwarding.
                if (screen != null) {
                    forwarder.forwardRequest(PushHolder.fromHeroImageScreen(screen, resource));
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
