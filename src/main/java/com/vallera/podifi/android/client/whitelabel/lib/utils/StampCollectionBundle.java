/*
 * Presents a Bundle as a stamp collection entry. The collected flag and stamp number come from lsc
 * keys, with false and 0 when a key is missing, and the site is read from a nested bundle.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.os.Bundle;

import com.vallera.podifi.android.sdk.model.LoyaltySchemeBalanceStampCollection;
import com.vallera.podifi.android.sdk.model.Site;

public final class StampCollectionBundle
	implements LoyaltySchemeBalanceStampCollection
{
	public final Bundle bundle;
	
	public StampCollectionBundle( Bundle bundle )
	{
		this.bundle = bundle;
	}

	@Override
	public boolean isCollected()
	{
		return this.bundle.getBoolean( "lsc.collected" );
	}

	@Override
	public int getStamp()
	{
		return this.bundle.getInt( "lsc.stamp" );
	}

	@Override
	public Site getSite()
	{
		// A new SiteBundler is made over the nested bundle on every call, and its site is
		// returned.
		return new DisplayableBundler.SiteBundler( this.bundle.getBundle( "lsc.site" ) ).site;
	}
}
