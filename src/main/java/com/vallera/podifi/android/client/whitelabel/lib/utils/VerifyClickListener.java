/*
 * Handles the confirm click of a verification dialog: it hides the keyboard, reads the typed text
 * and asks the SDK to verify the consumer by email or by phone. When the typed email differs from
 * the consumer's stored email, the consumer is updated first, and VerifyConsumerListener starts
 * the verification only after that update succeeds.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.content.DialogInterface;
import android.widget.EditText;

import app.offers.BaseFragment;

import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.sdk.PodifiSdk;
import com.vallera.podifi.android.sdk.message.MessageListener;
import com.vallera.podifi.android.sdk.model.Consumer;
import com.vallera.podifi.android.sdk.model.ConsumerVerification;

public final class VerifyClickListener 
	implements DialogInterface.OnClickListener 
{
	public final BaseFragment fragment;
	public final EditText input;
	public final boolean isEmail;
	public final Consumer consumer;
	public final PodifiSdk sdk;
	public final MessageListener listener;
	public final WhiteLabelApplication app;
	public final String countryCode;
	
	public VerifyClickListener( 
		BaseFragment fragment, EditText input, boolean isEmail,
		Consumer consumer, PodifiSdk sdk, MessageListener listener, 
		WhiteLabelApplication app, String countryCode )
	{
		this.fragment = fragment;
		this.input = input;
		this.isEmail = isEmail;
		this.consumer = consumer;
		this.sdk = sdk;
		this.listener = listener;
		this.app = app;
		this.countryCode = countryCode;
	}
	
    @Override
	public void onClick( DialogInterface dialog, int which )
	{
		fragment.hideKeyboard();

		boolean shouldVerify = true;
        String input = this.input.getText().toString();
		
		ConsumerVerification verification;
		if( isEmail )
		{
			verification = ConsumerVerification.usingEmail( input );
		
			// An email matching the one on record is verified directly, without an update.
			if( !input.equals( consumer.getEmail() ) )
			{
				Consumer.Builder consumerBuilder = new Consumer.Builder( consumer );
				// When the username equals the old email, it is changed along with it so that the
				// two stay equal.
				if( consumer.getEmail().equals( consumer.getUserName() ) )
				{
	        		consumerBuilder.setUserName( input );
				}
        		consumerBuilder.setEmail( input );
    			
    			sdk.updateConsumer( new VerifyConsumerListener( sdk, listener, verification, app, fragment ), consumerBuilder.build() );
        		
        		// Skips the direct verification below, because the update listener performs it
        		// instead.
        		shouldVerify = false;
			}
		}
		else
		{
			// The phone number is paired with the country code given at construction.
			verification = ConsumerVerification.usingPhoneNumber( input, countryCode );
		}
		
		// In email-only apps the verification is rebuilt as an email verification from the same
		// text, even when isEmail is false. This does not change whether the update path above was
		// taken.
		if( app.isEmailOnly() )
		{
			verification = ConsumerVerification.usingEmail( input );
		}
		
		if( shouldVerify )
		{
			sdk.verifyConsumer( listener, verification );
		}
	}
}
