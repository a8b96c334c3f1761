/*
 * Handles a search-result message in one of two ways, set by the constructor used. The callback
 * form forwards the message to the application's own search listener and then reports a snapshot
 * of the search state. The splash form applies a successful result to the application, or reports
 * failure to the splash screen on the main thread.
 */
package listeners;


import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.SplashScreenActivity;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ThreadUtils;
import com.vallera.podifi.android.sdk.message.MessageListener;
import com.vallera.podifi.android.sdk.message.SearchResultMessage;

import java.util.Objects;

/**
 * Listener for search results
 */
public final class SearchResultListener implements MessageListener {

    // =============================================================================================
    // === Fields
    // =============================================================================================
    public final int kind;
    public final WhiteLabelApplication app;
    public final Object target;

    // =============================================================================================
    // === Constructors
    // =============================================================================================
    public SearchResultListener(WhiteLabelApplication app, WhiteLabelApplication.SearchCallback callback) {
        this.kind = 0;
        this.app = app;
        this.target = callback;
    }

    public SearchResultListener(SplashScreenActivity target, WhiteLabelApplication app) {
        this.kind = 1;
        this.target = target;
        this.app = app;
    }

    // =============================================================================================
    // === Methods
    // =============================================================================================
    @Override
    public final void onMessage(Object object) {
        switch (kind) {
            case 0:
                WhiteLabelApplication.SearchCallback callback = (WhiteLabelApplication.SearchCallback) this.target;
                SearchResultMessage searchResultMessage = (SearchResultMessage) object;
                // Forwarding comes first, so the snapshot is read only after the application's
                // listener has handled this message.
                app.searchListener.onMessage(searchResultMessage);
                // A null callback is allowed; the message is then only forwarded.
                if (callback != null) {
                    callback.onSearchCompleted(app.searchState.snapshot());
                }
                break;
            default:
                SplashScreenActivity activity = (SplashScreenActivity) this.target;
                SearchResultMessage splashSearchResult = (SearchResultMessage) object;
                Objects.requireNonNull(activity);
                // Failure types never reach the application here; only the splash screen learns of
                // them.
                if (splashSearchResult.getType() == SearchResultMessage.Type.SUCCESS) {
                    app.handleSearchResult(splashSearchResult, false);
                } else {
                    // onSearchFailed is posted to the main thread rather than called on the
                    // delivering thread.
                    ThreadUtils.runOnMainThread(activity::onSearchFailed);
                }
                break;
        }
    }
}
