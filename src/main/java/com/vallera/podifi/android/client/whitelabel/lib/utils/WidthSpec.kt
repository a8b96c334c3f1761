package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

class WidthSpec {
    /** Value in pixels for the width, only valid if [enabled] is set */
    val width: Double
    /** If enabled, it is safe to use [width] */
    val enabled: Boolean

    /**
     * Constructs a new instance of the WidthSpec class
     * @param percentage.  A percentage from 0 to 100.  A negative value represents disabled width
     */
    constructor(context: Context, percentage: Double) {
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        if (percentage < 0) {
            enabled = false
            width = 0.0
        } else {
            enabled = true
            // At 50 on a display 1080 px wide, width is 540.0. Zero is enabled with width 0.
            // Values above 100 are not clamped, so 150 gives 1620.0.
            width = percentage * metrics.widthPixels / 100
        }
    }
}
