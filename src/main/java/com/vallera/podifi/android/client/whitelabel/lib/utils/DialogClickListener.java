package com.vallera.podifi.android.client.whitelabel.lib.utils;

/**
 * A single abstract no-argument method, so it can be supplied as a lambda.
 */
public interface DialogClickListener
{
	void onPositiveClick();

	/**
	 * Does nothing unless overridden.
	 */
	default void onNegativeClick()
	{
	}
}
