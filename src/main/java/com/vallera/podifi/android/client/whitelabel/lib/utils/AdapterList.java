package com.vallera.podifi.android.client.whitelabel.lib.utils;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The items that a RecyclerView adapter shows. The adapter reads them on the UI thread; a change
 * asked for on any thread (an SDK answer's, say) is made on the UI thread, in the order asked for,
 * and the adapter is told there of the rows it changed. So the adapter never sees its items change
 * between two of its reads, and rows that stay are not bound again.
 *
 * @param <E> the items
 */
public final class AdapterList<E> extends AbstractList<E> {

    private final RecyclerView.Adapter<?> adapter;
    private final List<E> items = new ArrayList<>();

    /**
     * @param adapter the adapter that shows the items
     */
    public AdapterList(final RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public E get(final int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean add(final E item) {
        return addAll(Collections.singletonList(item));
    }

    @Override
    public boolean addAll(final Collection<? extends E> added) {
        final List<E> copy = new ArrayList<>(added);
        change(() -> items.addAll(copy));
        return !copy.isEmpty();
    }

    @Override
    public void clear() {
        change(items::clear);
    }

    /**
     * Shows these items instead of those shown.
     *
     * @param replacement the items to show, read now
     */
    public void replaceWith(final Collection<? extends E> replacement) {
        final List<E> copy = new ArrayList<>(replacement);
        change(() -> {
            items.clear();
            items.addAll(copy);
        });
    }

    /**
     * Makes the change on the UI thread and tells the adapter which rows it inserted, removed or
     * moved, so that only those are bound anew.
     */
    private void change(final Runnable change) {
        ThreadUtils.runOnMainThread(() -> {
            final List<E> before = new ArrayList<>(items);
            change.run();
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return before.size();
                }

                @Override
                public int getNewListSize() {
                    return items.size();
                }

                @Override
                public boolean areItemsTheSame(final int oldPosition, final int newPosition) {
                    return Objects.equals(before.get(oldPosition), items.get(newPosition));
                }

                @Override
                public boolean areContentsTheSame(final int oldPosition, final int newPosition) {
                    return true;
                }
            }).dispatchUpdatesTo(adapter);
        });
    }
}
