package events;

import android.os.Bundle;

/**
 * A further destination of the app's analytics events.
 */
public interface RemoteSink {

    /**
     * @param eventName the event's name
     * @param params its parameters
     */
    void send(String eventName, Bundle params);
}
