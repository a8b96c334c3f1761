package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.view.View
import app.listing.MainScreenView
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication
import com.vallera.podifi.android.client.whitelabel.lib.ui.views.BannerView
import listeners.ActionListener
import v1.p_2

class MainScreenController {
    val app: WhiteLabelApplication
    val screen: MainScreenView?
    val syncHelper: p_2
    constructor(
        app: WhiteLabelApplication,
        screen: MainScreenView?) {
        this.app = app
        this.screen = screen
        // One sync helper is built per controller from the application.
        this.syncHelper = p_2(app)
    }

    class BannerClickListener(
        val app: WhiteLabelApplication,
        val controller: MainScreenController?,
        val banner: BannerView?
    ) : View.OnClickListener {
        /**
         * Progress shows only when both a controller and a screen exist. The server sync runs even
         * when they don't.
         */
        override fun onClick(view: View) {
            val screen: MainScreenView? = controller?.screen
            screen?.showProgress(null)
            app.client.syncWithServer(ActionListener(this, 2))
        }
    }


}
