package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.app.AlertDialog;

/**
 * Shows a standard dialog with a title, a body and two buttons for DialogManager.
 */
public final class StandardDialogTask implements Runnable
{
	public final DialogManager manager;
	public final DialogResultListener resultListener;
	public final String title;
	public final String body;
	public final String confirmButtonTitle;
	public final String cancelButtonTitle;

	/**
	 * Takes what the dialog shows and who is told of the choice.
	 */
	public StandardDialogTask( DialogManager manager, DialogResultListener resultListener, String title, String body,
		String confirmButtonTitle, String cancelButtonTitle )
	{
		this.manager = manager;
		this.resultListener = resultListener;
		this.title = title;
		this.body = body;
		this.confirmButtonTitle = confirmButtonTitle;
		this.cancelButtonTitle = cancelButtonTitle;
	}

	@Override
	public void run()
	{
		new AlertDialog.Builder( manager.activity ).setTitle( title ).setMessage( body )
			.setPositiveButton( confirmButtonTitle, ( dialog, which ) -> resultListener.onConfirm() )
			.setNegativeButton( cancelButtonTitle, ( dialog, which ) -> resultListener.onCancel() )
			.show();
	}
}
