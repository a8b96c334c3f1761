package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Passes each text change on to the watcher it wraps and, after each change, enables the submit
 * view only while the text is valid.
 */
public abstract class TextValidator implements TextWatcher {

    /**
     * The wrapped watcher, null for none.
     */
    public final TextWatcher watcher;

    /**
     * The view enabled while the text is valid, null for none.
     */
    public final View submitView;

    /**
     * @param watcher the wrapped watcher, null for none
     * @param submitView the view enabled while the text is valid, null for none
     */
    public TextValidator(final TextWatcher watcher, final View submitView) {
        this.watcher = watcher;
        this.submitView = submitView;
    }

    /**
     * @param text the text
     * @return true when the text is valid
     */
    public abstract boolean isValid(CharSequence text);

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        if (watcher != null) {
            watcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        if (watcher != null) {
            watcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {
        if (watcher != null) {
            watcher.afterTextChanged(s);
        }
        if (submitView != null) {
            submitView.setEnabled(isValid(s));
        }
    }
}
