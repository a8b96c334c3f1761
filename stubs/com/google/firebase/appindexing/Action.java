// Stands in for Firebase App Indexing (not served): a user action on a piece of content.
package com.google.firebase.appindexing;

/**
 * What the user did with a piece of the app's content.
 */
public final class Action {

    private final String type;
    private final String name;
    private final String url;

    Action(final String type, final String name, final String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }

    /** @return the kind of action, e.g. "ViewAction" */
    public String getType() {
        return type;
    }

    /** @return the name of the content */
    public String getName() {
        return name;
    }

    /** @return the link of the content */
    public String getUrl() {
        return url;
    }
}
