/*
 * Checked exception for a failed encode; it extends Exception directly, so it records a stack
 * trace, unlike EncodeException subclasses.
 */
package barcode;

/**
 * Thrown when encoding could not be performed.
 */
@SuppressWarnings("serial")
public final class WriterException extends Exception {

    // ============================================================================
    // === Constructors
    // ============================================================================
    public WriterException() {
    }

    public WriterException(String s) {
        super(s);
    }
}
