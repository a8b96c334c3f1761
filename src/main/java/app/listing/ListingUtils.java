package app.listing;

import java.util.Objects;

/**
 * Helpers of the list models.
 */
public final class ListingUtils {

    private ListingUtils() {
    }

    /**
     * @param first a transaction id, may be null.
     * @param second another transaction id, may be null.
     * @return true when both are null or both are equal.
     */
    public static boolean transactionIdEquals(final String first, final String second) {
        return Objects.equals(first, second);
    }
}
