package perf;

import android.util.Log;

import java.util.Locale;
import java.util.Objects;

/**
 * Logger class.
 *
 */
public final class PerfLogger
{

    // Singleton instance of this class.
    // Use {@link #getInstance()} to retrieve the instance.
    public static volatile PerfLogger instance;

    // The underlying device logger.
    public final PerfLogWriter logger;

    /**
     * Starts false, so every method here does nothing until it is set.
     */
    public boolean enabled = false;

    public PerfLogger()
    {
        PerfLogWriter writer;
        // Every PerfLogger shares the one PerfLogWriter.instance. It is created under the class
        // lock, so concurrent constructors never make two.
        synchronized (PerfLogWriter.class)
        {
            if (PerfLogWriter.instance == null)
            {
                PerfLogWriter.instance = new PerfLogWriter();
            }
            writer = PerfLogWriter.instance;
        }
        logger = writer;
    }

    /**
     * Get the singleton instance of this class.
     *
     * @return The singleton {@link PerfLogger} instance.
     */
    public static PerfLogger getInstance()
    {
        // Double-checked locking. The volatile field ensures other threads see a fully constructed
        // instance.
        if (instance == null)
        {
            synchronized (PerfLogger.class)
            {
                if (instance == null)
                {
                    instance = new PerfLogger();
                }
            }
        }
        return instance;
    }

    /**
     * Log a message at the debug level.
     *
     * @param message The message to log.
     */
    public final void debug(String message)
    {
        if (enabled)
        {
            Objects.requireNonNull(logger);
            Log.d("FirebasePerformance", message);
        }
    }

    /**
     * Log a message at the debug level.
     *
     * @param message The message to log.
     * @param args    Optional arguments for formatting the message.
     */
    public final void debugFormatted(String message, Object... args)
    {
        if (enabled)
        {
            PerfLogWriter writer = logger;
            // Formatting happens only when enabled. Locale.ENGLISH keeps number output the same on
            // every device locale. A malformed pattern throws IllegalFormatException here.
            String formatted = String.format(Locale.ENGLISH, message, args);
            Objects.requireNonNull(writer);
            Log.d("FirebasePerformance", formatted);
        }
    }

    /**
     * Log a message at the error (high) level.
     *
     * @param message The message to log.
     * @param args    Optional arguments for formatting the message.
     */
    public final void error(String message, Object... args)
    {
        if (enabled)
        {
            PerfLogWriter writer = logger;
            String formatted = String.format(Locale.ENGLISH, message, args);
            Objects.requireNonNull(writer);
            Log.e("FirebasePerformance", formatted);
        }
    }

    /**
     * Log a message at the info (middle) level.
     *
     * @param message The message to log.
     */
    public final void info(String message)
    {
        if (enabled)
        {
            Objects.requireNonNull(logger);
            Log.i("FirebasePerformance", message);
        }
    }

    /**
     * Log a message at the info (middle) level.
     *
     * @param message The message to log.
     * @param args    Optional arguments for formatting the message.
     */
    public final void infoFormatted(String message, Object... args)
    {
        if (enabled)
        {
            PerfLogWriter writer = logger;
            String formatted = String.format(Locale.ENGLISH, message, args);
            Objects.requireNonNull(writer);
            Log.i("FirebasePerformance", formatted);
        }
    }

    /**
     * Log a message at the warning level.
     *
     * @param message The message to log.
     */
    public final void warn(String message)
    {
        if (enabled)
        {
            Objects.requireNonNull(logger);
            Log.w("FirebasePerformance", message);
        }
    }

    /**
     * Log a message at the warning level after formatting it with the given arguments.
     */
    public final void warnFormatted(final String message, final Object... args)
    {
        if (enabled)
        {
            PerfLogWriter writer = logger;
            String formatted = String.format(Locale.ENGLISH, message, args);
            Objects.requireNonNull(writer);
            Log.w("FirebasePerformance", formatted);
        }
    }
}
