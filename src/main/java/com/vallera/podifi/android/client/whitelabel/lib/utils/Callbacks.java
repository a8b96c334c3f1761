package com.vallera.podifi.android.client.whitelabel.lib.utils;

/**
 * Callback types.
 */
public final class Callbacks
{
	private Callbacks()
	{
	}

	/**
	 * Receives a yes/no result.
	 */
	public interface BooleanListener
	{
		/**
		 * @param result the result.
		 */
		void onResult( boolean result );
	}
}
