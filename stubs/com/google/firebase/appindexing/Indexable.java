// Stands in for Firebase App Indexing (not served): a content entry for the on-device index.
package com.google.firebase.appindexing;

/**
 * A piece of the app's content: its name and the link that opens it.
 */
public final class Indexable {

    private final String name;
    private final String url;

    Indexable(final String name, final String url) {
        this.name = name;
        this.url = url;
    }

    /** @return the name shown for the content */
    public String getName() {
        return name;
    }

    /** @return the link that opens the content */
    public String getUrl() {
        return url;
    }
}
