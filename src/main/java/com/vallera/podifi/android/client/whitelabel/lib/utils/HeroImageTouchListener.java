/*
 * Gates taps on a hero image behind consumer verification. When the finger lifts, it performs the
 * click, then starts SMS or email verification if the image requires that method and the consumer
 * is missing or not yet verified by it.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.view.MotionEvent;
import android.view.View;

import fragments.HomeFragment;

import com.vallera.podifi.android.sdk.model.Consumer;
import com.vallera.podifi.android.sdk.model.HeroImage;

public final class HeroImageTouchListener
	implements View.OnTouchListener
{
	public final HomeFragment fragment;
	public final HeroImage heroImage;
	
	public HeroImageTouchListener( HomeFragment fragment, HeroImage heroImage )
	{
		this.fragment = fragment;
		this.heroImage = heroImage;
	}

	@Override
	public boolean onTouch( View v, MotionEvent event )
	{
		final boolean handled;
		
		switch( event.getAction() )
		{
			case MotionEvent.ACTION_UP:
			{
				v.performClick();
				
				Consumer consumer = fragment.getApp().getConsumer();
				if( ( heroImage.getVerificationMethod() == HeroImage.HeroVerificationMethod.SMS ) &&
					( ( consumer == null ) || ( !consumer.getSmsVerified() ) ) )
				{
					// The first argument is false for SMS verification and true for email
					// verification.
					ThreadUtils.startVerification( 
						false, fragment.getCallback(), fragment.getApp(), fragment, 
						fragment.getApp().sdk, fragment.verificationListener );
					// The lift is consumed once verification has started.
					handled = true;
				}
				else if( ( heroImage.getVerificationMethod() == HeroImage.HeroVerificationMethod.EMAIL ) && 
					( ( consumer == null ) || ( !consumer.getEmailVerified() ) ) )
				{
					ThreadUtils.startVerification( 
						true, fragment.getCallback(), fragment.getApp(), fragment, 
						fragment.getApp().sdk, fragment.verificationListener );
					handled = true;
				}
				else
				{
					// Returning false after a lift by a verified consumer lets the view's own
					// handling continue.
					handled = false;
				}
				break;
			}
			
			default:
			{
				// Every other action, such as a down or a move, is consumed, so only ACTION_UP
				// reaches the verification check.
				handled = true;
				break;
			}
		}
		
		return handled;
	}

}
