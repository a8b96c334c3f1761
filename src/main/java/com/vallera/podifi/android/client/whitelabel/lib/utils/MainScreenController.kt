/*
 * Links the app's sync state to the main screen's banner. refreshBanner passes the success of the
 * last sync to the banner. On a banner tap, BannerClickListener shows the screen's progress
 * indicator and asks the SDK to sync with the server, passing an ActionListener built from itself
 * and 2.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.view.View
import app.listing.MainScreenView
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication
import com.vallera.podifi.android.client.whitelabel.lib.ui.views.BannerView
import listeners.ActionListener

class MainScreenController {
    @JvmField val app: WhiteLabelApplication
    @JvmField val screen: MainScreenView?
    constructor(
        app: WhiteLabelApplication,
        screen: MainScreenView?) {
        this.app = app
        this.screen = screen
    }

    /**
     * Shows on the banner how the last sync with the server went.
     */
    fun refreshBanner(banner: BannerView?) {
        banner?.update(app.syncStatus.succeeded)
    }

    class BannerClickListener(
        @JvmField val app: WhiteLabelApplication,
        @JvmField val controller: MainScreenController?,
        @JvmField val banner: BannerView?
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val screen: MainScreenView? = controller?.screen
            // With no controller or screen, the sync still starts, just without the progress
            // indicator.
            screen?.showProgress(null)
            app.sdk.syncWithServer(ActionListener(this, 2))
        }
    }


}
