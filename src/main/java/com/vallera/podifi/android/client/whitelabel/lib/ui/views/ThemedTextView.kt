/*
 * A text view that loads theme attributes from its XML when built and reapplies the text theming
 * both when attached to a window and on every enabled-state change.
 */
package com.vallera.podifi.android.client.whitelabel.lib.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import theme.ThemeHelper

class ThemedTextView(context: Context, attributeSet: AttributeSet) : AppCompatTextView(context, attributeSet) {
    val helper = ThemeHelper(this.context).apply {
        loadAttributes(attributeSet)
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        helper.themeTextView(this)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Runs after super, so the helper sees the updated isEnabled value.
        helper.themeTextView(this)
    }
}
