package com.vallera.podifi.android.client.whitelabel.lib.utils

import com.imocarwash.spain.R

/**
 * The theme's colours. Each one is a colour resource, named by the part of the screen it colours.
 */
object ThemeColors {
    /**
     * A colour of the theme. The order is the order of the values of the theme attributes
     * (themeTextColor, themeBackgroundColor) in attrs.xml.
     */
    enum class Key(val colorRes: Int) {
        button(R.color.theme_button),
        stampCounterBackground(R.color.theme_stamp_counter_background),
        stampCounterText(R.color.theme_stamp_counter_text),
        toolbar(R.color.theme_toolbar),
        toolbarText(R.color.theme_toolbar_text),
        textPrimary(R.color.theme_text_primary),
        textSecondary(R.color.theme_text_secondary)
    }
}
