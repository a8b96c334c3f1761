package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.content.Intent;

public interface AppIndexingCallback
{
	void onResource( ResourceItem item );
	void onIntent( Intent intent );
}
