package emptycollections;

import java.util.Collections;
import java.util.List;

/**
 * Holds the shared empty list.
 */
public final class EmptyListHolder {

    /**
     * The shared, unmodifiable empty list.
     */
    @SuppressWarnings("rawtypes")
    public static final List EMPTY = Collections.emptyList();

    private EmptyListHolder() {
    }
}
