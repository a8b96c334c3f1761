/*
 * Base checked exception whose subclasses skip stack capture, because Throwable's constructors
 * call the overridden fillInStackTrace, which records nothing here.
 */
package barcode;

/**
 * Base exception that does not fill in a stack trace.
 */
public abstract class EncodeException extends Exception {

    // ============================================================================
    // === Fields
    // ============================================================================
    public static final StackTraceElement[] EMPTY_STACK_TRACE;

    public static boolean inTestRun;

    static {
        // True only when the JVM has the surefire.test.class.path property set; it is read once,
        // when the class loads.
        inTestRun = System.getProperty("surefire.test.class.path") != null;
        EMPTY_STACK_TRACE = new StackTraceElement[0];
    }

    // ============================================================================
    // === Methods
    // ============================================================================
    @Override
    public final synchronized Throwable fillInStackTrace() {
        // Returning without recording anything means no frames are gathered when an instance is
        // constructed.
        return null;
    }
}
