package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour resource helper.
 */
public final class ColorCompat {

    private ColorCompat() {
    }

    /**
     * @param context context to read the resources from.
     * @param colorResId colour resource id.
     * @return the colour for the context's theme.
     */
    public static int getColor(final Context context, final int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
