/*
 * Lets an optional listener, held weakly, veto touch interception before the standard
 * swipe-to-refresh logic decides. setListener stores the reference, and onInterceptTouchEvent
 * consults it on each event. It falls back to the parent's decision when no reference is set, the
 * listener has been collected, or the listener throws. onLayout logs and swallows an
 * IllegalStateException from the parent layout pass.
 */
package com.vallera.podifi.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

@SuppressWarnings("unused")
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface SwipeInterceptListener {
        /**
         * Returning true lets the layout decide whether to intercept the event for the swipe action,
         * false keeps the layout from intercepting it.
         **/
        boolean shouldInterceptSwipe(MotionEvent ev);
    }

    /**
     * Null until setListener is called; the weak reference keeps this layout from holding the
     * listener alive.
     */
    public WeakReference <SwipeInterceptListener> listenerRef;

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {

        boolean intercept = false;
        if (listenerRef == null) {
            timber.log.Timber.i("Listener ref is null!");
            intercept = super.onInterceptTouchEvent(ev);
        } else {
            SwipeInterceptListener swipeInterceptListener = listenerRef.get();
            if (swipeInterceptListener != null) {

                try {
                    timber.log.Timber.i("Starting to process as swipe event now ... ");
                    final boolean processed = swipeInterceptListener.shouldInterceptSwipe(ev);
                    timber.log.Timber.i("Process as swipe event:%s", processed);
                    // A false answer returns immediately without asking super, so the layout never
                    // intercepts this event and it passes on to the children.
                    if (!processed) {
                        return false;
                    }
                    intercept = super.onInterceptTouchEvent(ev);
                } catch (Exception e) {
                    timber.log.Timber.e(e, "Exception when intercepting touch event in custom swipe refresh layout");
                    intercept = super.onInterceptTouchEvent(ev);
                }
            } else {
                timber.log.Timber.i("Listener is null, not processing as swipe event!");
                intercept = super.onInterceptTouchEvent(ev);
            }
        }
        return intercept;

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only IllegalStateException is caught; any other exception from the parent layout still
        // propagates.
        try {
            super.onLayout(changed, left, top, right, bottom);
        } catch (IllegalStateException e) {
            timber.log.Timber.e(e, "Illegal state when calling supper onLayout");
        }
    }

    // Draw the children in their default order
    public void disableChildDrawingOrder() {
        setChildrenDrawingOrderEnabled(false);
    }

    public void setListener(SwipeInterceptListener swipeInterceptListener) {
        // Each call replaces the previous reference; passing null yields a reference whose get
        // returns null, so the default path is taken.
        listenerRef = new WeakReference <>(swipeInterceptListener);
    }

}
