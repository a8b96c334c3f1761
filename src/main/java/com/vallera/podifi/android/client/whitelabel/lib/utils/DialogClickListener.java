package com.vallera.podifi.android.client.whitelabel.lib.utils;

/**
 * A single no-argument method, so it can be supplied as a lambda.
 */
public interface DialogClickListener
{
	void onClick();
}
