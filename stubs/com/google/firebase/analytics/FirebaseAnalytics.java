// Stands in for Firebase Analytics (not served): records the events logged, in order.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's analytics: keeps each event logged with a copy of its parameters.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final List<Pair<String, Bundle>> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    /**
     * @param context any context of the app
     * @return the app's one instance
     */
    public static synchronized FirebaseAnalytics getInstance(final Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * @param name the event's name
     * @param params its parameters, may be null
     */
    public synchronized void logEvent(final String name, final Bundle params) {
        events.add(Pair.create(name, params == null ? new Bundle() : new Bundle(params)));
    }

    /** @return the events logged so far, oldest first */
    public synchronized List<Pair<String, Bundle>> getLoggedEvents() {
        return new ArrayList<>(events);
    }

    /**
     * Names of the standard events.
     */
    public static final class Event {
        /** A screen was viewed. */
        public static final String SCREEN_VIEW = "screen_view";

        private Event() {
        }
    }
}
