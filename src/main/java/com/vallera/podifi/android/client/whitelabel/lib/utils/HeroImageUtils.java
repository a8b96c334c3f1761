package com.vallera.podifi.android.client.whitelabel.lib.utils;

import com.vallera.podifi.android.client.whitelabel.lib.ContentCache;
import com.vallera.podifi.android.sdk.model.HeroImage;
import com.vallera.podifi.android.sdk.model.HeroImageScreen;

import java.util.ArrayList;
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
	 * The forwarder's MENUBAR screen names an image by its key: a menu image, or the hero image
	 * that a request for its screen and resource was turned into.
	 *
	 * @return the cached menu or hero image with the key, null when there is none
	 */
	public static HeroImage findMenuImage( ContentCache cache, String key )
	{
		List<HeroImage> images = new ArrayList<>( cache.getMenuImages() );
		images.addAll( cache.getHeroImages() );
		for( HeroImage image : images )
		{
			if( key.equals( image.getHeroImageKey() ) )
			{
				return image;
			}
		}
		return null;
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
