/*
 * Stops a hero image auto-scroller on the first touch by sending its handler a SETTLING message
 * and then detaching that handler, while leaving the touch itself to the view.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.view.MotionEvent;
import android.view.View;

public final class AutoScrollTouchListener 
	implements View.OnTouchListener 
{
	public final HeroImageAutoScroller scroller;
	
	public AutoScrollTouchListener( HeroImageAutoScroller scroller )
	{
		this.scroller = scroller;
	}
	
	@Override
	public boolean onTouch( View v, MotionEvent event )
	{
		if( this.scroller.scrollHandler != null )
		{
			this.scroller.scrollHandler.sendEmptyMessage( HeroImageAutoScroller.ScrollHandler.SETTLING );
			// Clearing the handler means later touches send no further message.
			this.scroller.scrollHandler = null;
		}
		
		// Returning false leaves the event unconsumed, so the view still handles it.
		return false;			
	}
}
