/*
 * Gives the grid layout the span size of each position by asking the adapter on a
 * GridFragment.GridHolder. The holder's adapter field is read on every call, so a replaced adapter
 * is used at once.
 */
package app.offers;

import androidx.recyclerview.widget.GridLayoutManager;

public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final GridFragment.GridHolder adapterHolder;

    public GridSpanLookup(GridFragment.GridHolder gridHolder) {
        this.adapterHolder = gridHolder;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int i) {
        return this.adapterHolder.adapter.getSpanSize(i);
    }
}
