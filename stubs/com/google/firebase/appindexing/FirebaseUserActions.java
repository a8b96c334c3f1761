// Stands in for Firebase App Indexing (not served): the log of user actions, kept in memory.
package com.google.firebase.appindexing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * The user actions the app has reported, in order.
 */
public final class FirebaseUserActions {

    private static FirebaseUserActions instance;

    private final List<Action> ended = new ArrayList<>();

    private FirebaseUserActions() {
    }

    /**
     * @param context any context of the app
     * @return the app's one log
     */
    public static synchronized FirebaseUserActions getInstance(final Context context) {
        if (instance == null) {
            instance = new FirebaseUserActions();
        }
        return instance;
    }

    /**
     * Records a finished action.
     *
     * @param action the action
     * @return a task done once it is recorded
     */
    public synchronized Task<Void> end(final Action action) {
        ended.add(action);
        return Tasks.forResult(null);
    }

    /** @return the actions recorded, oldest first */
    public synchronized List<Action> getEndedActions() {
        return new ArrayList<>(ended);
    }
}
