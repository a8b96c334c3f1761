/*
 * Handles the SDK reply to a consumer verification: it hides the form's progress, then passes the
 * message to the form on the UI thread.
 */
package app.offers;

import com.vallera.podifi.android.sdk.message.MessageListener;
import com.vallera.podifi.android.sdk.message.VerifyConsumerMessage;


public final class ProgressMessageListener implements MessageListener {

    public final FormFragment host;

    public ProgressMessageListener(FormFragment host) {
        this.host = host;
    }

    @Override
    public final void onMessage(Object message) {
        // Any other message type throws ClassCastException here, before progress is hidden.
        final VerifyConsumerMessage verifyConsumerMessage = (VerifyConsumerMessage) message;

        host.hideProgress();

        host.activity.runOnUiThread(() -> host.onVerifyConsumerMessage(verifyConsumerMessage));
    }
}
