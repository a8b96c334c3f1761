package textutils;

import java.util.ArrayList;
import java.util.List;

/**
 * Text splitting helper.
 */
public final class TextSplitter {

    private TextSplitter() {
    }

    /**
     * Splits the text at every occurrence of any of the delimiters; empty parts are kept, so
     * "a,,b" split at "," gives [a, , b].
     * @param text text to split.
     * @param delimiters delimiters to split at.
     * @return the parts, in order.
     */
    public static List<String> split(final CharSequence text, final String[] delimiters) {
        final String source = text.toString();
        final List<String> parts = new ArrayList<>();
        int start = 0;
        int index = 0;
        while (index < source.length()) {
            String found = null;
            for (final String delimiter : delimiters) {
                if (!delimiter.isEmpty() && source.startsWith(delimiter, index)) {
                    found = delimiter;
                    break;
                }
            }
            if (found != null) {
                parts.add(source.substring(start, index));
                index += found.length();
                start = index;
            } else {
                index++;
            }
        }
        parts.add(source.substring(start));
        return parts;
    }
}
