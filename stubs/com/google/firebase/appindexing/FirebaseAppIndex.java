// Stands in for Firebase App Indexing (not served): the on-device index, kept in memory.
package com.google.firebase.appindexing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's entries in the on-device index, one per link.
 */
public final class FirebaseAppIndex {

    private static FirebaseAppIndex instance;

    private final Map<String, Indexable> entries = new LinkedHashMap<>();

    private FirebaseAppIndex() {
    }

    /**
     * @param context any context of the app
     * @return the app's one index
     */
    public static synchronized FirebaseAppIndex getInstance(final Context context) {
        if (instance == null) {
            instance = new FirebaseAppIndex();
        }
        return instance;
    }

    /**
     * Adds the entries, replacing any with the same link.
     *
     * @param indexables the entries
     * @return a task done once they are stored
     */
    public synchronized Task<Void> update(final Indexable... indexables) {
        for (final Indexable indexable : indexables) {
            entries.put(indexable.getUrl(), indexable);
        }
        return Tasks.forResult(null);
    }

    /** @return the entries stored, in the order first added */
    public synchronized List<Indexable> getEntries() {
        return new ArrayList<>(entries.values());
    }
}
