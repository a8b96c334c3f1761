package com.vallera.podifi.android.client.whitelabel.lib.model;

/**
 * An opt-in of the registration form, read from and written back to the configuration's JSON.
 */
public final class Optin extends NamedFormField {
}
