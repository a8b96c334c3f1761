package screens;

/**
 * Options of the single choice dialog.
 */
public final class ChoiceDialogOptions {

    /**
     * Which permission rationale the single choice dialog shows.
     */
    public enum Option {
        POST_NOTIFICATIONS_RATIONALE,
        BACKGROUND_LOCATION_RATIONALE
    }
}
