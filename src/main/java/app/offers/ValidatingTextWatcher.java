package app.offers;

import android.text.TextWatcher;
import android.view.View;

import com.vallera.podifi.android.client.whitelabel.lib.utils.TextValidator;

/**
 * Text watcher that validates the sign in form.
 */
public final class ValidatingTextWatcher extends TextValidator
{
    public final SignInFragment presenter;

    /**
     * Construct a new text watcher.
     *
     * @param fragment The fragment.
     * @param watcher The original listener.
     * @param events The view for broadcasts.
     */
    public ValidatingTextWatcher(final SignInFragment fragment, final TextWatcher watcher, final View events)
    {
        // The wrapped watcher and the event view go to the base validator.
        super(watcher, events);
        presenter = fragment;
    }

    /**
     * Run validations to determine if this is valid.
     *
     * @param text The intermediate text.
     * @return True if it is valid.
     */
    @Override
    public final boolean isValid(final CharSequence text)
    {
        // The text argument is not read. Validity comes from checking the whole form, so any edit
        // rechecks every field.
        return presenter.validateForm();
    }
}
