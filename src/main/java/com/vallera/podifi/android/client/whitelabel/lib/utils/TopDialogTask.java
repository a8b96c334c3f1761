package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.app.AlertDialog;
import android.view.Gravity;

/**
 * Shows a dialog at the top of the screen with a body and two buttons for DialogManager.
 */
public final class TopDialogTask implements Runnable
{
	public final DialogManager manager;
	public final DialogResultListener resultListener;
	public final String body;
	public final String confirmButtonTitle;
	public final String cancelButtonTitle;

	/**
	 * Takes what the dialog shows and who is told of the choice.
	 */
	public TopDialogTask( DialogManager manager, DialogResultListener resultListener, String body,
		String confirmButtonTitle, String cancelButtonTitle )
	{
		this.manager = manager;
		this.resultListener = resultListener;
		this.body = body;
		this.confirmButtonTitle = confirmButtonTitle;
		this.cancelButtonTitle = cancelButtonTitle;
	}

	@Override
	public void run()
	{
		AlertDialog dialog = new AlertDialog.Builder( manager.activity ).setMessage( body )
			.setPositiveButton( confirmButtonTitle, ( shown, which ) -> resultListener.onConfirm() )
			.setNegativeButton( cancelButtonTitle, ( shown, which ) -> resultListener.onCancel() )
			.create();
		dialog.getWindow().setGravity( Gravity.TOP );
		dialog.show();
	}
}
