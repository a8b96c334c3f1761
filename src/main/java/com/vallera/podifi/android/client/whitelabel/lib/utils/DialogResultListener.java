/*
 * Receives the outcome of a dialog through either the confirm or the cancel call.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

public interface DialogResultListener
{
	void onConfirm();
	void onCancel();
}
