package barcode;

/**
 * Shared exception instance with an empty stack trace.
 */
public final class PreallocatedException extends EncodeException {

    /**
     * One shared instance, reused instead of a new one per failure.
     */
    public static final PreallocatedException instance = new PreallocatedException();

    static {
        // Clears the trace so the shared instance carries no stack frames.
        instance.setStackTrace(EncodeException.EMPTY_STACK_TRACE);
    }
}
