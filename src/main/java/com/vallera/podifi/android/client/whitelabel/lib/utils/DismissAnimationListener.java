package com.vallera.podifi.android.client.whitelabel.lib.utils;

public final class DismissAnimationListener
	implements AnimationHelper
{
	public final DialogManager manager;

	public DismissAnimationListener( DialogManager manager )
	{
		this.manager = manager;
	}	
	
	/**
	 * Removes the dismissed lower dialog and shows the main content again
	 */
	@Override
	public void onDismiss( String tag )
	{
		// Only lower dialogs are tracked by tag. The main content is restored for every display
		// type.
		if( manager.displayType.equalsIgnoreCase( "lower_dialog" ) )
		{
			manager.removeDialog( tag );
		}
		manager.showMainContent();
	}
}
