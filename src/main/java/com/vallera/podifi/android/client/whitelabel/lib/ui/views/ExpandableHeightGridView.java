package com.vallera.podifi.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * Expandable height grid view, so we can use it inside <code>UI</code> that is scrollable.
 * Typically you use it in a scroll view to display some grid values whose size is
 * unknown in advance. Use {@link #setExpanded(boolean)} to change the display. In collapsed mode
 * it basically displays what a normal grid view would do.
 */
@SuppressWarnings("unused")
public class ExpandableHeightGridView extends GridView {

    public boolean expanded = false;

    public boolean disableTouchEvents = false;

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In expanded mode the grid measures every row instead of scrolling inside its own bounds.
        if (expanded) {

            // Calculate entire height by providing a very large height hint.
            // View.MEASURED_SIZE_MASK represents the largest height possible.
            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams params = getLayoutParams();
            // Writing the measured height into the layout params makes later layout passes use the
            // full content height. The view must already have layout params here.
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public boolean onTouchEvent(MotionEvent e) {

        // Returning false leaves the event unconsumed, and allowing interception lets ancestors
        // (such as an enclosing scroll view) take over the gesture.
        if (disableTouchEvents) {
            requestDisallowInterceptTouchEvent(false);
            return false;
        }

        timber.log.Timber.d("onTouchEvent:" + e);
        return super.onTouchEvent(e);
    }

    /**
     * When the grid view is embedded into another scrollable view, touch on the grid view can be
     * disabled so the parent handles the scrolling.
     *
     * @param disable <code>true</code> if disable, <code>false</code> if enable
     */
    public void setDisableTouchEvents(boolean disable) {
        this.disableTouchEvents = disable;
    }
}
