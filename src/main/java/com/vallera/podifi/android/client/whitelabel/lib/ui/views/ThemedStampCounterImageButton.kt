/*
 * An image button that recolours the layers of its stamp-counter drawable from theme colours once
 * attached to a window. It expects the drawable to be a LayerDrawable with a gradient oval layer
 * and a rotate layer wrapping a gradient. Each safe cast quietly skips a layer that is missing or
 * of another type, so other drawables are left as they are.
 */
package com.vallera.podifi.android.client.whitelabel.lib.ui.views

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RotateDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.imocarwash.spain.R
import com.vallera.podifi.android.client.whitelabel.lib.utils.ThemeColors
import theme.ThemeHelper

class ThemedStampCounterImageButton(context: Context, attributeSet: AttributeSet) : AppCompatImageButton(context, attributeSet) {
    val helper = ThemeHelper(this.context).apply { loadAttributes(attributeSet) }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (this.drawable as? LayerDrawable)?.let {
            // Theme the stamp counter circle background
            val oval = it.findDrawableByLayerId(R.id.counter_circle_oval)
            (oval as? GradientDrawable)?.apply {
                setColor(helper.getColor(ThemeColors.Key.stampCounterBackground))
            }
            // Colour the stamp counter text circle
            val rotate = it.findDrawableByLayerId(R.id.counter_circle_rotation)
            ((rotate as? RotateDrawable)?.drawable as? GradientDrawable)?.apply {
                // The inner gradient is tinted with a colour filter in SRC_OVER mode rather than
                // setColor, which draws the stampCounterText colour over the shape.
                setColorFilter(helper.getColor(ThemeColors.Key.stampCounterText), PorterDuff.Mode.SRC_OVER)
            }
        }
    }
}
