/*
 * Contract for list data that a view reads by position and observes.
 */
package app.listing;

import java.util.List;

public interface ListModel<T> {
    void detach();

    void attach(ListObserver view);

    List<T> getItems();

    int findPosition(String key, String extra);

    T getItem(int position);
}
