/*
 * A radio button whose button tint and styling come from a ThemeHelper that reads the view's XML
 * attributes at construction. The theming runs when the view is attached to a window. The tint is
 * redone on every enabled-state change, and the themed button colour is dimmed when the view is
 * disabled.
 */
package com.vallera.podifi.android.client.whitelabel.lib.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.graphics.ColorUtils
import androidx.core.widget.CompoundButtonCompat
import com.vallera.podifi.android.client.whitelabel.lib.utils.ThemeColors
import theme.ThemeHelper

class ThemedRadioButton(context: Context, attributeSet: AttributeSet) : AppCompatRadioButton(context, attributeSet) {
    var helper = ThemeHelper(this.context).apply {
        loadAttributes(attributeSet)
    }

    @SuppressLint("RestrictedApi")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        CompoundButtonCompat.setButtonTintList(this, ColorStateList.valueOf(helper.getColor(ThemeColors.Key.button)))
        helper.themeButton(this)
        helper.themeText(this)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val color = helper.getColor(ThemeColors.Key.button)
        // When disabled, the themed colour keeps its RGB but its alpha becomes 96 of 255, about
        // 38% opacity.
        CompoundButtonCompat.setButtonTintList(this, if (enabled) ColorStateList.valueOf(color) else ColorStateList.valueOf(ColorUtils.setAlphaComponent(color, 96)))
    }
}
