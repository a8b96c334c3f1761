/*
 * Continues verification after a consumer update. A successful update sends the prepared
 * verification request with the original listener; any other outcome shows the stage-one
 * verification error in the fragment's context.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import app.offers.BaseFragment;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.sdk.PodifiSdk;
import com.vallera.podifi.android.sdk.message.MessageListener;
import com.vallera.podifi.android.sdk.message.UpdateConsumerMessage;
import com.vallera.podifi.android.sdk.model.ConsumerVerification;

public final class VerifyConsumerListener 
	implements MessageListener
{
	public final PodifiSdk sdk;
	public final MessageListener listener;
	public final ConsumerVerification verification;
	public final WhiteLabelApplication app;
	public final BaseFragment fragment;
	
	public VerifyConsumerListener(
		PodifiSdk sdk, MessageListener listener, ConsumerVerification verification, 
		WhiteLabelApplication app, BaseFragment fragment )
	{
		this.sdk = sdk;
		this.listener = listener;
		this.verification = verification;
		this.app = app;
		this.fragment = fragment;
	}
	
	@Override
	public void onMessage( Object message )
	{
		// The message is cast to UpdateConsumerMessage, so this listener only suits replies to
		// updateConsumer; every non-success type leads to the error message.
		if( ( (UpdateConsumerMessage)message ).getType() == UpdateConsumerMessage.Type.SUCCESS )
		{
			sdk.verifyConsumer( this.listener, this.verification );
		}
		else
		{
			ThreadUtils.showMessage( StringUtils.getString( this.app, R.string.EE_VERIFY_OFFER_ERROR_STAGE_1 ), this.fragment.getContext() );
		}
	}
}
