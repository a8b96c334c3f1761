/*
 * Presents a Bundle as an OpeningHour: the day comes from d.day, the start time from d.open and
 * the end time from d.close, and a missing key gives null.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.os.Bundle;

import com.vallera.podifi.android.sdk.model.OpeningHour;

public final class OpeningHourBundle
	implements OpeningHour
{
	public final Bundle bundle;
	
	public OpeningHourBundle( Bundle bundle )
	{
		this.bundle = bundle;
	}
	
	@Override
	public String getDay()
	{
		return this.bundle.getString( "d.day" );
	}

	@Override
	public String getEndTime()
	{
		return this.bundle.getString( "d.close" );
	}

	@Override
	public String getStartTime()
	{
		return this.bundle.getString( "d.open" );
	}
}
