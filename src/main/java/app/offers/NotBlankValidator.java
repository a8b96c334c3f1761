/*
 * Treats a field as valid when its text is not blank by StringUtils.isBlank. The FieldValidator
 * base receives the view being checked.
 */
package app.offers;

import android.view.View;

import com.vallera.podifi.android.client.whitelabel.lib.utils.FieldValidator;
import com.vallera.podifi.android.client.whitelabel.lib.utils.StringUtils;

public final class NotBlankValidator extends FieldValidator {
    @Override // com.vallera.podifi.android.client.whitelabel.lib.utils.FieldValidator
    public final boolean isValid(CharSequence charSequence) {
        return !StringUtils.isBlank(charSequence);
    }

    public NotBlankValidator(View view) {
        super(view);
    }
}
