package app.offers;

import android.view.MotionEvent;
import android.view.View;

public final class PerformClickOnTouchListener implements View.OnTouchListener {
    public final SettingsFragment fragment;

    public PerformClickOnTouchListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Down is consumed so the rest of the gesture
        // arrives, and up triggers the click.
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                // Other actions, such as move or cancel, are not consumed.
                return false;
            }
            view.performClick();
            this.fragment.onTouchReleased();
            return true;
        }
        return true;
    }
}
