/*
 * A plain view that reads theme attributes from its XML when built and applies them to itself when
 * attached to a window.
 */
package com.vallera.podifi.android.client.whitelabel.lib.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import theme.ThemeHelper

class ThemedView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {
    val helper = ThemeHelper(this.context).apply {
        loadAttributes(attributeSet)
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        helper.themeView(this)
    }
}
