package com.vallera.podifi.android.client.whitelabel.lib.utils;

/**
 * Told when the dismiss animation of a notification card has ended.
 */
public interface AnimationHelper
{
	/**
	 * Called with the tag of the card that was dismissed.
	 */
	void onDismiss( String tag );
}
