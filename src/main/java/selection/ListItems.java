package selection;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes list dialog entries from texts.
 */
public final class ListItems {

    private ListItems() {
    }

    /**
     * @param values the texts
     * @return an entry for each text, in order
     */
    public static List<ListItem> fromValues(final List<String> values) {
        final List<ListItem> items = new ArrayList<>();
        for (final String value : values) {
            items.add(new ListItem(value));
        }
        return items;
    }

    /**
     * @param text a text
     * @return its entry, null for a blank text
     */
    public static ListItem fromText(final String text) {
        return text == null || text.trim().isEmpty() ? null : new ListItem(text);
    }

    /**
     * @param text a list of texts split by the separator, with spaces around them
     * @param separator the separator
     * @return the texts trimmed, blank ones left out, joined by the separator; null when none is
     *     left
     */
    public static String normalizeList(final String text, final String separator) {
        final List<String> values = new ArrayList<>();
        for (final String value : text.split(java.util.regex.Pattern.quote(separator))) {
            if (!value.trim().isEmpty()) {
                values.add(value.trim());
            }
        }
        return values.isEmpty() ? null : String.join(separator, values);
    }
}
