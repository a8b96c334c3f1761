package util;

/**
 * The clock shared by the session checks.
 */
public final class Clock {

    /**
     * The shared clock, created on first use by its callers.
     */
    public static Clock instance;

    /**
     * The value the clock was created with.
     */
    public final int id;

    /**
     * @param id the value the clock is created with.
     */
    public Clock(final int id) {
        this.id = id;
    }
}
