package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import timber.log.Timber;

/**
 * Loads images from their urls off the main thread into image views. A view keeps what it shows
 * (its placeholder) when an image can't be loaded.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * @param baseUrl the base url of the images
     * @param path an image path, relative to the base url
     * @return the image's url
     */
    public static String buildUrl(final String baseUrl, final String path) {
        return baseUrl.endsWith("/") || path.startsWith("/") ? baseUrl + path : baseUrl + "/" + path;
    }

    /**
     * Loads an image into a view of a fragment.
     *
     * @param fragment the fragment showing the view
     * @param url the image's url
     * @param imageView the view
     */
    public static void loadFromFragment(final Fragment fragment, final String url, final ImageView imageView) {
        loadFromContext(fragment.getContext(), url, imageView);
    }

    /**
     * Loads an image into a view.
     *
     * @param context the view's context
     * @param url the image's url
     * @param imageView the view
     */
    public static void loadFromContext(final Context context, final String url, final ImageView imageView) {
        ThreadUtils.runInBackground(() -> {
            try {
                final URLConnection connection = new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (InputStream in = connection.getInputStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        ThreadUtils.runOnMainThread(() -> imageView.setImageBitmap(bitmap));
                    }
                }
            } catch (Exception e) {
                Timber.w(e, "Could not load image %s", url);
            }
        });
    }
}
