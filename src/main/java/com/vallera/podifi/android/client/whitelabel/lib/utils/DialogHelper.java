package com.vallera.podifi.android.client.whitelabel.lib.utils;

/**
 * Told when a single-button notification card has been dismissed.
 */
public interface DialogHelper
{
	/**
	 * Called once the card is dismissed.
	 */
	void onDismiss();
}
