/*
 * Robolectric tests of how the main screen routes the user. An unknown push target shows a failure
 * toast, and a web hero opens its link outside the app. A deep link and an opened push both load
 * PAGE in the in-app web page, and a page error shows the asset error page. A hero web tile falls
 * back to a stored snapshot, and menu taps and screens are logged to analytics. The webPage helper
 * is shared by several tests: it waits for the web page fragment to sit in the container with its
 * WebView created.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.AppStart;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.sdk.model.HeroImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import app.offers.WebViewInfoFragment;
import app.push.PushHolder;

@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

    /**
     * This is the target page for the deep link, push and forwarding tests; the assertions compare
     * the WebView's last loaded URL with it exactly.
     */
    private static final String PAGE = "https://example.com/offers";

    private static WebViewInfoFragment webPage(final WhiteLabelMainActivity main) {
        return AppStart.waitFor(() -> {
            final Object shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // The lambda returns null until the container holds a WebViewInfoFragment whose
            // webView exists, so no test reads the fragment before its view is made.
            return shown instanceof WebViewInfoFragment && ((WebViewInfoFragment) shown).webView != null ? (WebViewInfoFragment) shown : null;
        });
    }

    @Test
    public void unknownScreenReportsTheFailureAndHeroTapOpensItsPage() {
        final WhiteLabelMainActivity main = AppStart.startMainScreen();
        // "nowhere" names no known screen, so forwarding fails and a toast reports it.
        main.forwarder.forwardRequest(new PushHolder("nowhere", null, null, null, "", null, null, null, null, false, false, 2, null));
        assertEquals(main.getString(R.string.EE_FORWARDING_FAILED), ShadowToast.getTextOfLatestToast());
        HeroImage web = null;
        // This keeps the last hero whose resource starts with https:; if the cache held none, web
        // would stay null and the test would fail.
        for (final HeroImage hero : main.app.contentCache.getHeroImages()) {
            web = hero.getResource().startsWith("https:") ? hero : web;
        }
        main.getMainScreenView().onHeroClicked(web, null);
        // The tap starts an activity whose data is that resource's URI.
        assertEquals(Uri.parse(web.getResource()), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void deepLinkOpensItsScreen() {
        AppStart.startMainScreen();
        final Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://com.imocarwash.spain/podifi/web/").buildUpon().appendPath(PAGE).build());
        // The main screen is started once first, and then a second activity is built with the link
        // intent.
        final WhiteLabelMainActivity main = Robolectric.buildActivity(WhiteLabelMainActivity.class, link).setup().get();
        assertEquals(PAGE, shadowOf(webPage(main).webView).getLastLoadedUrl());
    }

    @Test
    public void openedPushOpensItsScreen() {
        final WhiteLabelMainActivity main = AppStart.startMainScreen();
        main.showPush(new PushHolder("web", null, "News", "Offers", PAGE, "New offers are in", null, null, null,
                false, true, 1, null));
        // The push is shown as a card whose lower left button opens it.
        final View open = AppStart.waitFor(() -> main.findViewById(R.id.notification_card_lower_left_button));
        assertEquals(main.getString(R.string.EE_PUSH_OPEN), ((TextView) open).getText().toString());
        open.performClick();
        assertEquals(PAGE, shadowOf(webPage(main).webView).getLastLoadedUrl());
    }

    @Test
    public void failingPageShowsTheErrorPage() {
        final WhiteLabelMainActivity main = AppStart.startMainScreen();
        main.getMainScreenView().onScreenResourceForwardingToWebView("Offers", PAGE, false, ForwardOrigin.createDefault());
        final WebViewInfoFragment page = webPage(main);
        final WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // The test calls the client's callbacks directly, because the Robolectric WebView loads
        // nothing.
        client.onPageStarted(page.webView, PAGE, null);
        assertEquals(View.VISIBLE, page.progressView.getVisibility());
        ((WebViewErrorClient) client).handleReceivedError(page.webView, WebViewClient.ERROR_HOST_LOOKUP, "Host not found", PAGE);
        assertEquals("file:///android_asset/error.htm", shadowOf(page.webView).getLastLoadedUrl());
        client.onPageFinished(page.webView, "file:///android_asset/error.htm");
        assertEquals("Host not found", page.errorView.getText().toString());
        assertEquals(View.GONE, page.progressView.getVisibility());
    }

    @Test
    public void heroWebTileLoadsItsPageAndCoversAFailureWithItsSnapshot() throws IOException {
        final WhiteLabelMainActivity main = AppStart.startMainScreen();
        final ViewPager2 pager = main.findViewById(R.id.fragment_heroimages_pager);
        final WebTileViewHolder tile = AppStart.waitFor(
                () -> (WebTileViewHolder) ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(2));
        // The tile's page sits under the image base URL, so this is the URL it must load.
        final String url = main.getString(R.string.image_base_url) + "hero/news.html";
        assertEquals(url, shadowOf(tile.webView).getLastLoadedUrl());
        final SmartTileWebViewClient client = (SmartTileWebViewClient) shadowOf(tile.webView).getWebViewClient();
        // Robolectric's WebView measures as 0x0, so no snapshot is taken: store one as a past load did.
        try (FileOutputStream snapshot = new FileOutputStream(new File(main.getCacheDir(), client.toCacheFileName(url)))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, snapshot);
        }
        client.onReceivedError(tile.webView, WebViewClient.ERROR_HOST_LOOKUP, "Host not found", url);
        assertEquals("file:///android_asset/error.htm", shadowOf(tile.webView).getLastLoadedUrl());
        client.onPageStarted(tile.webView, "file:///android_asset/error.htm", null);
        client.onPageFinished(tile.webView, "file:///android_asset/error.htm");
        // Once the error page finishes, the WebView is hidden and the snapshot placeholder is
        // shown instead.
        assertEquals(View.GONE, tile.webView.getVisibility());
        assertEquals(View.VISIBLE, tile.placeholder.getVisibility());
        // A later load that succeeds shows the live page in the snapshot's place.
        client.onPageStarted(tile.webView, url, null);
        client.onPageFinished(tile.webView, url);
        // Idling 1.5 seconds lets any work the client posted after the finish run before the
        // visibility checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, tile.webView.getVisibility());
        assertEquals(View.GONE, tile.placeholder.getVisibility());
    }

    @Test
    public void screensAndEventsFollowTheUser() {
        final WhiteLabelMainActivity main = AppStart.startMainScreen();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.fragment_heroimages_menu)).getChildAt(0)).getChildAt(0).performClick();
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(main).getLoggedEvents();
        Pair<String, Bundle> last = events.get(events.size() - 1);
        assertEquals("ee_menu", last.first);
        // The menu event carries the tapped image's hero key as its value.
        assertEquals(main.app.contentCache.getMenuImages().get(0).getHeroImageKey(), last.second.getString("value"));
        main.getMainScreenView().onScreenResourceForwardingToWebView(main.getString(R.string.EE_TS_AND_CS_TITLE), PAGE, false,
                ForwardOrigin.createDefault());
        webPage(main);
        events = FirebaseAnalytics.getInstance(main).getLoggedEvents();
        last = events.get(events.size() - 1);
        assertEquals("screen_view", last.first);
        // Opening the page under the terms title logs ee_screen with the value terms just before
        // the screen_view event.
        final Pair<String, Bundle> screen = events.get(events.size() - 2);
        assertEquals("ee_screen", screen.first);
        assertEquals("terms", screen.second.getString("value"));
    }
}
