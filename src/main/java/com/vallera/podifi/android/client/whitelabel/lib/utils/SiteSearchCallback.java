/*
 * Handles a site search result by sending the forwarder to the first site's key with the stored
 * origin. A missing or empty site list is reported to the navigator as a forwarding failure.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import com.vallera.podifi.android.sdk.message.SearchResultMessage;
import com.vallera.podifi.android.sdk.model.Site;

import java.util.List;

public final class SiteSearchCallback
	extends SearchResultForwarder 
{
	public final ScreenResourceForwarder forwarder;
	public final ForwardOrigin origin;
		
	public SiteSearchCallback( ScreenResourceForwarder forwarder, ScreenResourceForwarder.ForwardingNavigator navigator, ForwardOrigin origin )
	{
		super( navigator );
		
		this.forwarder = forwarder;
		this.origin = origin;
	}

	@Override
	public final void onSearchSuccess( SearchResultMessage result )
	{
		ScreenResourceForwarder.ForwardingNavigator navigator = this.forwarder.navigatorRef.get();
		List<Site> sites = result.getResult().getSites();
		if( ( sites == null ) || ( sites.isEmpty() ) )
		{
			navigator.onScreenResourceForwardingFailed();
		}
		else
		{
			// Only the first site is used when several match.
			this.forwarder.navigateToSite( sites.get( 0 ).getSiteKey(), this.origin );
		}
	}
}
