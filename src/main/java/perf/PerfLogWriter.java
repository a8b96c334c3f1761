package perf;

/**
 * The device log that every PerfLogger writes to.
 */
public final class PerfLogWriter
{

    /**
     * The one shared writer, created by the first PerfLogger.
     */
    public static PerfLogWriter instance;
}
