/*
 * Makes the map fragment's panel fully transparent when the window loses focus while that panel is
 * open; gaining focus or a closed panel leaves it unchanged.
 */
package app.offers;

import android.view.View;
import android.view.ViewTreeObserver;

public final class FocusAlphaListener implements ViewTreeObserver.OnWindowFocusChangeListener {

    public final MainFragment fragment;

    public FocusAlphaListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus && fragment.isPanelOpen()) {
            View panel = fragment.panelView;
            if (panel != null) {
                panel.setAlpha(0.0F);
            }
        }
    }
}
