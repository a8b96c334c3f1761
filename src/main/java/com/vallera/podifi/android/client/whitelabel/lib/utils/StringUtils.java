package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.content.Context;
import android.net.Uri;

/**
 * String helpers shared by the app.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Returns the localized string of the given resource id.
     * @param context context to read the resources from.
     * @param resId string resource id.
     * @return the string.
     */
    public static String getString(final Context context, final int resId) {
        return context.getString(resId);
    }

    /**
     * @param text text to check.
     * @return true when the text is null or has no characters.
     */
    public static boolean isEmpty(final CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * @param text text to check.
     * @return true when the text is null or empty.
     */
    public static boolean isNullOrEmpty(final String text) {
        return isEmpty(text);
    }

    /**
     * @param text text to check.
     * @return true when the text is null, empty or only white space.
     */
    public static boolean isBlank(final CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /**
     * Trims a version name and drops any suffix after its numeric part, so "1.2.3-beta" gives
     * "1.2.3".
     * @param text text to clean up, may be null.
     * @return the cleaned text, or null for null.
     */
    public static String sanitize(final String text) {
        return text == null ? null : text.trim().replaceFirst("[^0-9.].*$", "");
    }

    /**
     * @param url url to check.
     * @return true when the url has a scheme, e.g. "https://host/image.png".
     */
    public static boolean isAbsoluteUrl(final String url) {
        return !isEmpty(url) && Uri.parse(url).isAbsolute();
    }
}
