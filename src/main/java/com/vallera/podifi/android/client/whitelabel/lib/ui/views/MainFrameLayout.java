package com.vallera.podifi.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A simple class extending {@link FrameLayout} that ignores exceptions raised while
 * dispatching touch events, so they do not break the logic.
 */
@SuppressWarnings("unused")
public class MainFrameLayout extends FrameLayout {

    /**
     * Constructor.
     *
     * @param context The context.
     * @param attrs   The attributes.
     */
    public MainFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * After an exception the event counts as consumed. This keeps the gesture routed here instead
     * of crashing the app.
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (final Exception e) {
            timber.log.Timber.w("Ignoring exception raised when dispatching touch event", e);
            return true;
        }
    }
}
