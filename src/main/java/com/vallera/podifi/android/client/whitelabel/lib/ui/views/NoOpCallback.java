package com.vallera.podifi.android.client.whitelabel.lib.ui.views;

/**
 * Map callback that does nothing but report the event as handled.
 */
public class NoOpCallback implements g8.a_2.b_2 {

    @Override
    public boolean b() {
        return true;
    }
}
