package com.vallera.podifi.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.utils.FieldValidator;

/**
 * A password field with an indicator of whether the password is accepted and a hint shown once
 * the field is emptied.
 */
public class CustomPasswordEditor extends LinearLayout {

    /**
     * Decides whether the password is accepted; null for no indicator updates.
     */
    public FieldValidator validator;
    /**
     * Told of each password change; a SignInFragment.
     */
    public Object listener;
    /**
     * The password field, the indicator shown while it has text and the hint shown once it is emptied.
     */
    public final EditText editText;
    public final View indicatorView;
    public final View emptyHintView;

    /**
     * @param context the context
     * @param attrs the attributes of the layout
     */
    public CustomPasswordEditor(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_password_editor, this, true);
        editText = findViewById(R.id.password_editor_text);
        indicatorView = findViewById(R.id.password_editor_indicator);
        emptyHintView = findViewById(R.id.password_editor_empty_hint);
        editText.addTextChangedListener(new PasswordTextWatcher(this));
    }

    /**
     * Checks the password and shows the outcome on the indicator, activated when it is accepted.
     *
     * @param text the password
     */
    public void validate(final CharSequence text) {
        final boolean valid = validator.isValid(text);
        indicatorView.post(() -> indicatorView.setActivated(valid));
    }
}
