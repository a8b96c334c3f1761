/*
 * Keeps a CustomPasswordEditor's views in step with its text. onTextChanged hands validation to
 * ThreadUtils.execute, and afterTextChanged notifies the listener and updates the hint and
 * indicator.
 */
package com.vallera.podifi.android.client.whitelabel.lib.ui.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.vallera.podifi.android.client.whitelabel.lib.utils.ThreadUtils;

import app.offers.SignInFragment;

/**
 * {@link TextWatcher} for the password view.
 */
public class PasswordTextWatcher implements TextWatcher {

    public final CustomPasswordEditor editor;

    public PasswordTextWatcher(CustomPasswordEditor editor) {
        this.editor = editor;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        /* Do nothing. */
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Validation runs only when both a validator and an indicator view are set; otherwise the
        // change is ignored here.
        if (editor.validator != null && editor.indicatorView != null) {
            ThreadUtils.execute(
                    () -> editor.validate(s)
            );
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The listener must be a SignInFragment, because it is cast before the call.
        if (editor.listener != null) {
            ((SignInFragment) editor.listener).onPasswordChanged();
        }

        // The empty hint is only made visible here, never hidden.
        if (editor.editText.getText().length() == 0 && editor.emptyHintView.getVisibility() == View.GONE) {
            editor.emptyHintView.setVisibility(View.VISIBLE);
        }

        if (editor.indicatorView != null) {
            // The indicator is hidden while the text is empty and shown once it has any
            // characters.
            if (editor.editText.getText().length() == 0) {
                editor.indicatorView.setVisibility(View.GONE);
            } else {
                editor.indicatorView.setVisibility(View.VISIBLE);
            }
        }
    }
}
