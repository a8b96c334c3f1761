/*
 * Handles a hero image search result. A missing or empty list is reported to the navigator as a
 * forwarding failure. Otherwise the first image is looked up in the forwarder's cache by its
 * screen and resource. A cached match is opened as a menu click; when there is none, the image is
 * passed back to the forwarder together with the stored origin.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import com.vallera.podifi.android.sdk.message.SearchResultMessage;
import com.vallera.podifi.android.sdk.model.HeroImage;

import timber.log.Timber;

import java.util.List;

public final class HeroImageSearchCallback 
	extends SearchResultForwarder 
{
	public final ScreenResourceForwarder forwarder;
	public final ForwardOrigin origin;
	
	public HeroImageSearchCallback( ScreenResourceForwarder forwarder, ScreenResourceForwarder.ForwardingNavigator navigator, ForwardOrigin origin )
	{
		super( navigator );
		
		this.forwarder = forwarder;
		this.origin = origin;
	}
	
	@Override
	public final void onSearchSuccess( SearchResultMessage result )
	{
		List<HeroImage> list = result.getResult().getHeroImages();
		// The navigator is taken from the forwarder's navigatorRef, not from the navigator given
		// to the constructor.
		ScreenResourceForwarder.ForwardingNavigator navigator = this.forwarder.navigatorRef.get();
		if( ( list == null ) || ( list.isEmpty() ) )
		{
			Timber.i( "Hero not found after search" );

			navigator.onScreenResourceForwardingFailed();
		}
		else
		{
			// Only the first image is used when several are returned.
			HeroImage image = list.get( 0 );
			HeroImage validImage = HeroImageUtils.findHeroImage( this.forwarder.cache, image.getScreen(), image.getResource() );
			
			if( validImage != null )
			{
				navigator.onScreenResourceForwardingAsMenuClick( validImage );
			}
			else
			{
				this.forwarder.forwardHeroImage( image, this.origin );
			}
		}
	}
}
