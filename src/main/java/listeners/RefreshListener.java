/*
 * Refreshes the application whenever a server sync message arrives, whatever its outcome.
 */
package listeners;

import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.sdk.message.MessageListener;
import com.vallera.podifi.android.sdk.message.SyncWithServerMessage;

/**
 * Listener for the sync with server callback
 */
public final class RefreshListener implements MessageListener {

    // =============================================================================================
    // === Fields
    // =============================================================================================
    public final WhiteLabelApplication app;

    // =============================================================================================
    // === Constructors
    // =============================================================================================
    public RefreshListener(WhiteLabelApplication app) {
        // The app must be non-null, because onMessage calls refresh on it without a check.
        this.app = app;
    }

    // =============================================================================================
    // === Methods
    // =============================================================================================
    @Override
    public final void onMessage(Object object) {
        // The cast fails with ClassCastException for any other message type, before refresh runs;
        // the message's content is never read.
        SyncWithServerMessage message = (SyncWithServerMessage) object;
        // Runs on whatever thread delivers the message; nothing here switches to the main thread.
        this.app.refresh();
    }
}
