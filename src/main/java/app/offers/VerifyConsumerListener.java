package app.offers;

import android.app.Activity;

import com.vallera.podifi.android.sdk.message.MessageListener;
import com.vallera.podifi.android.sdk.message.VerifyConsumerMessage;

/**
 * Receive consumer verification results.
 */
public final class VerifyConsumerListener implements MessageListener
{
    public final FormFragment fragment;

    /**
     * Construct a new listener to handle verification results.
     *
     * @param owner The fragment which owns this listener.
     */
    public VerifyConsumerListener(final FormFragment owner)
    {
        fragment = owner;
    }

    /**
     * Process a verification result.
     *
     * @param message The message object.
     */
    @Override
    public final void onMessage(final Object message)
    {
        VerifyConsumerMessage verifyMessage = (VerifyConsumerMessage)message;
        // Progress is hidden on the calling thread, before the result moves to the UI thread.
        fragment.hideProgress();
        Activity activity = fragment.activity;
        if (activity != null)
        {
            // The result is handled on the UI thread. If the activity is gone, the result is
            // dropped.
            activity.runOnUiThread(() -> fragment.onVerifyConsumerMessage(verifyMessage));
        }
        // The fragment's reference is cleared even when the result was dropped, so this listener
        // is used once.
        fragment.verifyListener = null;
    }
}
