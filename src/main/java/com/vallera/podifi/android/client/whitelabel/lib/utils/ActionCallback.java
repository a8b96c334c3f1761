package com.vallera.podifi.android.client.whitelabel.lib.utils;

/**
 * Passed with a request to the host, which calls it back when the action is done.
 */
public interface ActionCallback {
}
