/*
 * Drives a WebView that shows a web tile and keeps a PNG snapshot of it in the app cache to use as
 * a cover image. create shows any cached snapshot first. When a page loads cleanly, onPageFinished
 * waits 1.5 seconds, hides the cover and writes a fresh snapshot. When a load errors,
 * onReceivedError switches to a bundled error page, and hasErrors steers onPageStarted and
 * onPageFinished towards the cached cover instead. Link taps are handed to ThreadUtils.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SmartTileWebViewClient extends WebViewClient {

    public final Context context;
    public final ImageView imageView;
    public final String url;
    public boolean hasErrors;
    public static final int VISIBLE = View.VISIBLE;

    public SmartTileWebViewClient(Context context, String url, @Nullable ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
        this.url = url;
        hasErrors = false;
    }
    /**
     * Loads the cached cover right away, so the image view is set, or hidden if nothing is cached,
     * before the WebView has finished a page.
     */
    public static SmartTileWebViewClient create(Context context, String url, @Nullable ImageView imageView) {
        SmartTileWebViewClient client = new SmartTileWebViewClient(context, url, imageView);
        client.loadCachedImage();
        return client;
    }

    public void loadCachedImage() {
        // The cache file name comes from the tile URL, so each URL has one snapshot file that
        // later successful loads overwrite.
        File file = new File(context.getCacheDir(), toCacheFileName(url));
        if (imageView != null) {
            if (file.exists()) {
                try (BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file))) {
                    int b;
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    while ((b = bufferedInputStream.read()) != -1) {
                        byteArrayOutputStream.write(b);
                    }
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    imageView.setImageBitmap(bitmap);
                    imageView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    timber.log.Timber.e(e, "Failed to load cover image for smart tile");
                }
            } else {
                // Without a cached snapshot there is no cover to show, so the image view is
                // removed from layout.
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Link taps go to ThreadUtils.shouldOverrideUrl. If it throws, false is returned and the WebView loads
     * the link itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
        try {
            return ThreadUtils.shouldOverrideUrl(view, webResourceRequest.getUrl());
        } catch (Exception e) {
            timber.log.Timber.e(e, "Failed to override url loading in smart tile");
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            return ThreadUtils.shouldOverrideUrl(view, Uri.parse(url));
        } catch (Exception e) {
            timber.log.Timber.e(e, "Failed to override url loading in smart tile");
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        timber.log.Timber.d("onPageStarted()");
        // Any real page start clears the error flag, while the error page's own start keeps it set
        // and hides the WebView; onPageFinished then decides what to reveal.
        if (!"file:///android_asset/error.htm".equals(url)) {
            hasErrors = false;
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageFinished(final WebView webView, String url) {
        super.onPageFinished(webView, url);
        timber.log.Timber.d("onPageFinished url: " + url + " hasErrors: " + hasErrors);
        if (hasErrors) {
            // After an error the cached snapshot, if present, is shown instead; with no snapshot
            // the WebView is made visible, showing the error page.
            if (isCached()) {
                loadCachedImage();
            } else {
                webView.setVisibility(View.VISIBLE);
            }
        } else {
            // snapshot the rendered page into the cache once it has had time to draw
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Hides the cover, and shows the WebView that a failed load hid, so the live
                    // page shows once it has drawn.
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                    webView.setVisibility(View.VISIBLE);
                    // A view not yet measured has zero size and cannot be drawn into a bitmap, so
                    // no snapshot is taken.
                    if (webView != null
                            && webView.getHeight() > 0
                            && webView.getWidth() > 0) {
                        Bitmap b = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(b);
                        // Lays the view out at its current size so it draws fully onto the
                        // bitmap's canvas.
                        webView.layout(0, 0, webView.getWidth(), webView.getHeight());
                        webView.draw(c);

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value 100 has no effect here.
                        b.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] imageInByte = baos.toByteArray();

                        // Builds the same name as toCacheFileName, which loadCachedImage and
                        // isCached rely on to find this file.
                        String cacheFileName = SmartTileWebViewClient.this.url.replace("/", "_").replace(".", "_").replace(":", "_");
                        FileOutputStream fos = null;
                        try {
                            File file = new File(context.getCacheDir(), cacheFileName);
                            fos = new FileOutputStream(file);
                            fos.write(imageInByte);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }, 1500);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        timber.log.Timber.d("Web view received error, code: " + errorCode + " description: " + description + " failingUrl: " + failingUrl);
        // Set before loading the error page so that page's onPageStarted and onPageFinished see
        // the error state.
        hasErrors = true;
        timber.log.Timber.d("Setting has errors, has placeholder: " + isCached());
        view.loadUrl("file:///android_asset/error.htm");
    }

    public String toCacheFileName(String full) {
        return full.replace("/", "_").replace(".", "_").replace(":", "_");
    }

    public boolean isCached() {
        return new File(context.getCacheDir(), toCacheFileName(url)).exists();
    }
}
