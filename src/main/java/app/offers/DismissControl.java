/*
 * Declares a query for whether a dialog's dismissal is currently blocked.
 */
package app.offers;

public interface DismissControl {
    boolean isDismissBlocked();
}
