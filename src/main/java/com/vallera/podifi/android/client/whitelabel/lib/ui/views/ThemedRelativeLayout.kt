/*
 * A RelativeLayout that reads theme attributes from its XML when built and applies them to itself
 * when attached to a window.
 */
package com.vallera.podifi.android.client.whitelabel.lib.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import theme.ThemeHelper

open class ThemedRelativeLayout(context: Context, attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {
    val helper = ThemeHelper(this.context).apply {
        loadAttributes(attributeSet)
    }

    /**
     * Final, so subclasses cannot drop the theming step.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        helper.themeView(this)
    }
}
