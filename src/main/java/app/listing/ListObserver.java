package app.listing;

/**
 * Told when the items of a list model have changed.
 */
public interface ListObserver {
    /**
     * Called after the model's items were replaced.
     */
    void onUpdate();
}
