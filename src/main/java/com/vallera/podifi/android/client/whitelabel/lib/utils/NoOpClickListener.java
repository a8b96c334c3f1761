/*
 * Provides a stateless dialog button listener through one shared instance, for buttons that need a
 * listener but no action.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.content.DialogInterface;

/**
 * Click listener that does nothing
 */
public final class NoOpClickListener
	implements DialogInterface.OnClickListener
{
	public static final NoOpClickListener INSTANCE = new NoOpClickListener();

	@Override
	public void onClick( DialogInterface dialog, int which )
	{
	}
}
