package collectionutils;

import java.util.ArrayList;
import java.util.List;

/**
 * List conversion helper.
 */
public final class ListConversions {

    private ListConversions() {
    }

    /**
     * @param items items to copy.
     * @return a new list holding the items in order.
     */
    public static <T> List<T> toList(final Iterable<T> items) {
        final List<T> list = new ArrayList<>();
        for (final T item : items) {
            list.add(item);
        }
        return list;
    }
}
