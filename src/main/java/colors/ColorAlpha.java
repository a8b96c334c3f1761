package colors;

/**
 * Colour alpha helper.
 */
public final class ColorAlpha {

    private ColorAlpha() {
    }

    /**
     * @param color an ARGB colour.
     * @param alpha the new alpha, 0 to 255.
     * @return the colour with its alpha replaced.
     */
    public static int withAlpha(final int color, final int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
