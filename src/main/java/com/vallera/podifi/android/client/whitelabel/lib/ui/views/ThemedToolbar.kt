/*
 * A toolbar that loads theme attributes from its XML in init and applies toolbar theming once
 * attached to a window.
 */
package com.vallera.podifi.android.client.whitelabel.lib.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import theme.ThemeHelper

class ThemedToolbar(context: Context, attributeSet: AttributeSet) : Toolbar(context, attributeSet) {
    /**
     * The helper is lazy, but init reads it at once, so it is built during construction.
     */
    val helperLazy = lazy { ThemeHelper(this.context) }
    val helper: ThemeHelper by helperLazy

    init {
        helper.loadAttributes(attributeSet)
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        helper.themeToolbar(this)
    }
}
