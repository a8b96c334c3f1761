package com.vallera.podifi.android.client.whitelabel.lib.utils;

/**
 * Passed with a request to the host, which calls onPositiveClick once the user has confirmed it.
 */
public interface ActionCallback extends DialogClickListener {
}
