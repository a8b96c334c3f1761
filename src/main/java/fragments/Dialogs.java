package fragments;

/**
 * The dialogs of the main screen.
 */
public final class Dialogs {

    /**
     * Listens to the dialog shown under a tag.
     */
    public interface DialogListener {
    }
}
