/*
 * Turns a completed tap on the backdrop into the detail fragment's back action.
 */
package app.offers;

import android.view.MotionEvent;
import android.view.View;

public final class BackdropTouchListener implements View.OnTouchListener {

    public final SiteDetailFragment host;

    public BackdropTouchListener(SiteDetailFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming the down event is what lets the matching up event arrive here; any
                // other action returns false.
                return true;
            case MotionEvent.ACTION_UP:
                v.performClick();
                host.handleBackPressed();
                return true;
        }
        return false;
    }
}
