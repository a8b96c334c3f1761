package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.webkit.WebView;

import com.vallera.podifi.android.client.whitelabel.lib.ContentCache;
import com.vallera.podifi.android.sdk.model.HeroImage;
import com.vallera.podifi.android.sdk.model.HeroImageScreen;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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

	/**
	 * @param value value of a url parameter
	 * @return the value encoded for a url (UTF-8)
	 * @throws UnsupportedEncodingException never, UTF-8 is always there
	 */
	public static String encodeParam( final String value ) throws UnsupportedEncodingException
	{
		return URLEncoder.encode( value, "UTF-8" );
	}

	/**
	 * Loads the url into the web view.
	 *
	 * @param webView the web view
	 * @param url the url
	 * @param clearHistory true to forget the pages loaded before
	 */
	public static void loadUrl( final WebView webView, final String url, final boolean clearHistory )
	{
		webView.loadUrl( url );
		if( clearHistory )
		{
			webView.clearHistory();
		}
	}

	/**
	 * A wallet item as a web tile receives it in JSON: its key, name and code.
	 */
	public static final class WalletItem
	{
		private final ResourceItem item;

		/**
		 * @param item the wallet item, null for an item of an unsupported type
		 */
		public WalletItem( final ResourceItem item )
		{
			this.item = item;
		}

		/**
		 * @return the offer or loyalty scheme key
		 */
		public String getKey()
		{
			return item != null ? item.getKey() : null;
		}

		/**
		 * @return the name
		 */
		public String getName()
		{
			return item != null ? item.getName() : null;
		}

		/**
		 * @return the offer code or the loyalty scheme's transaction id
		 */
		public String getCode()
		{
			return item != null ? item.getCode() : null;
		}
	}
}
