// Stands in for the vendor SDK (not available): model type DwellTime.
package com.vallera.podifi.android.sdk.model;

/**
 * An entry to or exit from a site, with the minutes spent there on exit.
 */
public final class DwellTime {

    private final String siteKey;
    private final String eventType;
    private final String minutes;

    private DwellTime(final String siteKey, final String eventType, final String minutes) {
        this.siteKey = siteKey;
        this.eventType = eventType;
        this.minutes = minutes;
    }

    /** @return the key of the site */
    public String getSiteKey() {
        return siteKey;
    }

    /** @return "ENTRY" or "EXIT" */
    public String getEventType() {
        return eventType;
    }

    /** @return the minutes spent, empty on entry */
    public String getMinutes() {
        return minutes;
    }

    /**
     * Builds a dwell time.
     */
    public static final class Builder {

        private String siteKey;
        private String eventType;
        private String minutes;

        /** @param value the key of the site @return this builder */
        public Builder setSiteKey(final String value) {
            siteKey = value;
            return this;
        }

        /** @param value "ENTRY" or "EXIT" @return this builder */
        public Builder setEventType(final String value) {
            eventType = value;
            return this;
        }

        /** @param value the minutes spent @return this builder */
        public Builder setMinutes(final String value) {
            minutes = value;
            return this;
        }

        /** @return the dwell time */
        public DwellTime build() {
            return new DwellTime(siteKey, eventType, minutes);
        }
    }
}
