// Stands in for the vendor SDK (not available): the answer to a reported dwell time.
package com.vallera.podifi.android.sdk.message;

import com.vallera.podifi.android.sdk.model.Beacon;
import com.vallera.podifi.android.sdk.model.DwellTime;

/**
 * The answer to a reported dwell time.
 */
public final class DwellTimeMessage extends SdkMessage<DwellTimeMessage.Type> {

    /**
     * The outcomes.
     */
    public enum Type {
        /** Done. */
        SUCCESS,
        /** Refused or failed. */
        FAILED,
        /** The server could not be reached. */
        FAILED_NO_CONNECTION
    }

    private final DwellTime dwellTime;
    private final Beacon beacon;

    /**
     * @param type the outcome
     * @param dwellTime the reported dwell time
     * @param beacon the beacon of its site, null on failure
     */
    public DwellTimeMessage(final Type type, final DwellTime dwellTime, final Beacon beacon) {
        super(type);
        this.dwellTime = dwellTime;
        this.beacon = beacon;
    }

    /** @return the reported dwell time */
    public DwellTime getDwellTime() {
        return dwellTime;
    }

    /** @return the beacon of its site, null on failure */
    public Beacon getBeacon() {
        return beacon;
    }
}
