/*
 * Marks the form's password as changed on any focus change, whether the field gains focus or loses
 * it.
 */
package app.offers;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final FormFragment host;

    public FocusChangeListener(FormFragment host) {
        this.host = host;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        host.passwordEdited = true;
        host.formState.setPasswordChanged(true);
    }
}
