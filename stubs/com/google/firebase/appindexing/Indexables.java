// Stands in for Firebase App Indexing (not served): the factory of index entries.
package com.google.firebase.appindexing;

/**
 * Builds index entries.
 */
public final class Indexables {

    private Indexables() {
    }

    /**
     * @param name the name shown for the content
     * @param url the link that opens it
     * @return the entry
     */
    public static Indexable newSimple(final String name, final String url) {
        return new Indexable(name, url);
    }
}
