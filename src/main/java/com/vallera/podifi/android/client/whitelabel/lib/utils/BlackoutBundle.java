/*
 * Presents a Bundle as a Blackout, reading the day, start time and end time strings from fixed
 * keys each time a getter is called.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.os.Bundle;

import com.vallera.podifi.android.sdk.model.Blackout;

public final class BlackoutBundle
	implements Blackout
{
	public final Bundle bundle;
	
	public BlackoutBundle( Bundle bundle )
	{
		this.bundle = bundle;
	}
	
	@Override
	public String getDay()
	{
		return this.bundle.getString( "b.day" );
  	}
	
	@Override
	public String getEndTime()
	{
		return this.bundle.getString( "b.end" );
  	}
	
	@Override
	public String getStartTime()
	{
		return this.bundle.getString( "b.start" );
  	}
}
