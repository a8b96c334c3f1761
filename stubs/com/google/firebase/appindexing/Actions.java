// Stands in for Firebase App Indexing (not served): the factory of user actions.
package com.google.firebase.appindexing;

/**
 * Builds user actions.
 */
public final class Actions {

    private Actions() {
    }

    /**
     * @param name the name of the content viewed
     * @param url its link
     * @return the action of viewing it
     */
    public static Action newView(final String name, final String url) {
        return new Action("ViewAction", name, url);
    }
}
