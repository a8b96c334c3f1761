package com.vallera.podifi.android.client.whitelabel.lib.utils;

import com.vallera.podifi.android.sdk.message.SearchResultMessage;

/**
 * Shows the first loyalty scheme that a search by its key found.
 */
public final class LoyaltySearchListener
	extends SearchResultForwarder
{
	public final ScreenResourceForwarder forwarder;
	public final ForwardOrigin origin;

	/**
	 * Takes the forwarder that searched, its navigator and where the forward came from.
	 */
	public LoyaltySearchListener( ScreenResourceForwarder forwarder, ScreenResourceForwarder.ForwardingNavigator navigator, ForwardOrigin origin )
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
			if( resourceItem.isLoyaltyScheme() )
			{
				navigator.onScreenResourceForwardingToLoyalty( resourceItem, this.origin );
				return;
			}
		}
		navigator.onScreenResourceForwardingFailed();
	}
}
