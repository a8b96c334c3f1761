/*
 * Handles a menu search result. If the forwarder's navigator is still available, the first menu
 * image is opened as a menu click, and a missing or empty list is reported as a forwarding
 * failure.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import com.vallera.podifi.android.sdk.message.SearchResultMessage;
import com.vallera.podifi.android.sdk.model.HeroImage;

import timber.log.Timber;

import java.util.List;

public final class MenuSearchCallback
	extends SearchResultForwarder 
{
	public final ScreenResourceForwarder forwarder;
		
	public MenuSearchCallback( ScreenResourceForwarder forwarder, ScreenResourceForwarder.ForwardingNavigator navigator )
	{
		super( navigator );
		
		this.forwarder = forwarder;
	}
	
	@Override
	public final void onSearchSuccess( SearchResultMessage result )
	{
		ScreenResourceForwarder.ForwardingNavigator navigator = this.forwarder.navigatorRef.get();
		// When navigatorRef yields null, the result is dropped and nothing is reported.
		if( navigator != null )
		{
			List<HeroImage> list = result.getResult().getMenuImages();
			if( ( list == null ) || ( list.isEmpty() ) )
			{
				Timber.i( "Menu not found after search" );
	
				navigator.onScreenResourceForwardingFailed();
			}
			else
			{
				Timber.i( "Found menu! now forwarding" );
				navigator.onScreenResourceForwardingAsMenuClick( list.get( 0 ) );
			}
		}
	}
}
