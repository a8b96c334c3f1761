/*
 * A SearchView that loads theme attributes from its XML when built and, once attached to a window,
 * themes only its inner query text field.
 */
package com.vallera.podifi.android.client.whitelabel.lib.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.imocarwash.spain.R
import theme.ThemeHelper

class ThemedSearchView(context: Context, attributeSet: AttributeSet) : SearchView(context, attributeSet) {
    val helper = ThemeHelper(this.context).apply {
        loadAttributes(attributeSet)
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If the lookup finds no such view, nothing is themed.
        findViewById<TextView>(R.id.search_src_text)?.let { helper.themeText(it) }
    }
}
