package theme

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.imocarwash.spain.R
import com.vallera.podifi.android.client.whitelabel.lib.utils.ThemeColors

/**
 * Gives a themed view the theme's colours. The layout may choose a colour of the theme for the
 * view's text and background (attributes themeTextColor and themeBackgroundColor).
 */
class ThemeHelper(val context: Context) {
    /** The colour the layout chose for the text, or null for the default. */
    var textColor: ThemeColors.Key? = null

    /** The colour the layout chose for the background, or null for the default. */
    var backgroundColor: ThemeColors.Key? = null

    /**
     * Reads the theme attributes of a view's layout.
     */
    fun loadAttributes(attributeSet: AttributeSet?) {
        val values = context.obtainStyledAttributes(attributeSet, R.styleable.ThemeHelper)
        textColor = ThemeColors.Key.values().getOrNull(values.getInt(R.styleable.ThemeHelper_themeTextColor, -1))
        backgroundColor = ThemeColors.Key.values().getOrNull(values.getInt(R.styleable.ThemeHelper_themeBackgroundColor, -1))
        values.recycle()
    }

    /**
     * Returns the theme's colour for the key.
     */
    fun getColor(key: ThemeColors.Key): Int = ContextCompat.getColor(context, key.colorRes)

    /**
     * Paints the view's background in the chosen colour; without one the background stays.
     */
    fun themeView(view: View) {
        backgroundColor?.let { view.setBackgroundColor(getColor(it)) }
    }

    /**
     * Colours the text in the chosen colour, or in the theme's primary text colour.
     */
    fun themeText(textView: TextView) {
        textView.setTextColor(getColor(textColor ?: ThemeColors.Key.textPrimary))
    }

    /**
     * Themes the background and the text of a text view. A disabled one gets its text at alpha 96.
     */
    fun themeTextView(textView: TextView) {
        themeView(textView)
        themeText(textView)
        if (!textView.isEnabled) {
            textView.setTextColor(ColorUtils.setAlphaComponent(textView.currentTextColor, 96))
        }
    }

    /**
     * Themes a compound button's background.
     */
    fun themeButton(button: CompoundButton) {
        themeView(button)
    }

    /**
     * Paints the toolbar and its titles in the chosen colours, or in the theme's toolbar colours.
     */
    fun themeToolbar(toolbar: Toolbar) {
        toolbar.setBackgroundColor(getColor(backgroundColor ?: ThemeColors.Key.toolbar))
        val text = getColor(textColor ?: ThemeColors.Key.toolbarText)
        toolbar.setTitleTextColor(text)
        toolbar.setSubtitleTextColor(text)
    }
}
