/*
 * Loads a font resource, by default the app's custom font, into a Typeface on first read and keeps
 * that result, which may be null, for later reads.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.imocarwash.spain.R

internal class FontProvider(
    private val context: Context,
    val fontResId: Int = R.font.custom_font,
) {
    // Loaded once, on first use
    val typeface: Typeface? by lazy { ResourcesCompat.getFont(context, fontResId) }

}
