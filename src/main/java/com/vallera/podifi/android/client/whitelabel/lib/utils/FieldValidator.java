package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.view.View;
import android.widget.TextView;

import com.imocarwash.spain.R;

/**
 * Decides whether the text of a form field is accepted.
 */
public abstract class FieldValidator {

    /**
     * The field whose text is checked.
     */
    public final View view;

    /**
     * @param view the field whose text is checked
     */
    public FieldValidator(final View view) {
        this.view = view;
    }

    /**
     * @param text the text
     * @return true when the text is accepted
     */
    public abstract boolean isValid(CharSequence text);

    /**
     * Checks the field's text and marks the field in error when it is refused.
     *
     * @return true when the field's text is accepted
     */
    public boolean validate() {
        final TextView field = (TextView) view;
        final boolean valid = isValid(field.getText());
        field.setError(valid ? null : field.getContext().getString(R.string.EE_REGISTER_FIELD_REQUIRED));
        return valid;
    }
}
