package com.vallera.podifi.android.client.whitelabel.lib.model;

/**
 * An additional text field of the registration form, read from and written back to the configuration's JSON.
 */
public final class AdditionalText extends NamedFormField {
}
