/*
 * Grows a view's layout height from zero toward a target height by setting it on each animation
 * frame and requesting a new layout.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.math.BigDecimal;

public final class HeightAnimation 
	extends Animation
{
	public final View view;
	public final int targetHeight;
		
	public HeightAnimation( View view, int targetHeight )
	{
		this.view = view;
		this.targetHeight = targetHeight;
	}
	
	@Override
	public void applyTransformation( float interpolatedTime, Transformation t )
	{
		// At exactly the final time the height becomes WRAP_CONTENT rather than the target, so the
		// view settles at its natural size. For example, a target of 200 at time 0.5 gives a
		// height of 100.
		int newHeight = ( BigDecimal.valueOf( interpolatedTime ).compareTo( BigDecimal.ONE ) == 0 ) 
			? ViewGroup.LayoutParams.WRAP_CONTENT 
			: (int)( targetHeight * interpolatedTime );
			
		view.getLayoutParams().height = newHeight;
		view.requestLayout();
	}

	@Override
	public boolean willChangeBounds() 
	{
		return true;
	}
}
