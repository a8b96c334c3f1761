package com.vallera.podifi.android.client.whitelabel.lib.utils;

import com.vallera.podifi.android.client.whitelabel.lib.ContentCache;
import com.vallera.podifi.android.sdk.model.HeroImage;
import com.vallera.podifi.android.sdk.model.HeroImageScreen;

import java.util.List;
import java.util.Locale;

/**
 * Finds hero and menu images in the content cache.
 */
public final class HeroImageUtils
{
	private HeroImageUtils()
	{
	}

	/**
	 * @return the first cached hero image that leads to the screen and resource, null when none does
	 */
	public static HeroImage findHeroImage( ContentCache cache, HeroImageScreen screen, String resource )
	{
		return find( cache.getHeroImages(), screen, resource );
	}

	/**
	 * @return the first cached menu image that leads to the resource, null when none does
	 */
	public static HeroImage findMenuImage( ContentCache cache, String resource )
	{
		return find( cache.getMenuImages(), null, resource );
	}

	/**
	 * @return the screen of the name, in any case; null for an unknown or null name
	 */
	public static HeroImageScreen screenFromName( String name )
	{
		for( HeroImageScreen screen : HeroImageScreen.values() )
		{
			if( screen.name().equals( name == null ? null : name.toUpperCase( Locale.ROOT ) ) )
			{
				return screen;
			}
		}
		return null;
	}

	private static HeroImage find( List<HeroImage> images, HeroImageScreen screen, String resource )
	{
		for( HeroImage image : images )
		{
			if( ( screen == null || screen == image.getScreen() ) && resource != null && resource.equals( image.getResource() ) )
			{
				return image;
			}
		}
		return null;
	}
}
