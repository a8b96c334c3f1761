package com.vallera.podifi.android.client.whitelabel.lib.utils;

import com.vallera.podifi.android.sdk.message.SearchResultMessage;

/**
 * Shows the first offer that a search by its key found.
 */
public final class OfferSearchListener
	extends SearchResultForwarder
{
	public final ScreenResourceForwarder forwarder;
	public final ForwardOrigin origin;

	/**
	 * Takes the forwarder that searched, its navigator and where the forward came from.
	 */
	public OfferSearchListener( ScreenResourceForwarder forwarder, ScreenResourceForwarder.ForwardingNavigator navigator, ForwardOrigin origin )
	{
		super( navigator );

		this.forwarder = forwarder;
		this.origin = origin;
	}

	@Override
	public final void onSearchSuccess( SearchResultMessage result )
	{
		ScreenResourceForwarder.ForwardingNavigator navigator = this.forwarder.navigatorRef.get();
		for( Object item : result.getResult().getNearby() )
		{
			ResourceItem resourceItem = ResourceItem.wrap( item );
			if( resourceItem.isOffer() )
			{
				navigator.onScreenResourceForwardingToOfferView( resourceItem, this.origin );
				return;
			}
		}
		navigator.onScreenResourceForwardingFailed();
	}
}
