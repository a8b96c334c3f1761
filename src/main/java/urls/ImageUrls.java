package urls;

import android.net.Uri;

/**
 * Image url helper.
 */
public final class ImageUrls {

    private ImageUrls() {
    }

    /**
     * Encodes an image name or path for use in a url; slashes are kept, so "a b/c.png" gives
     * "a%20b/c.png".
     * @param path image name or path.
     * @return the encoded path.
     */
    public static String encode(final String path) {
        return Uri.encode(path, "/");
    }
}
