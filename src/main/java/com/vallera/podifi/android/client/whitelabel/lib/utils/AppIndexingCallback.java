/*
 * Contract for reporting that a resource item was viewed and for handling an incoming intent.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.content.Intent;

public interface AppIndexingCallback
{
	void reportViewing( ResourceItem item );
	void handleIntent( Intent intent );
}
