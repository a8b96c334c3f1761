/*
 * Delivers Firebase pushes straight to PushMessagingService and follows what the app does with
 * them. A new offer becomes a card when a main screen is up. With no screen up, it becomes a
 * notification whose tap goes through the splash screen to the offer. A stamp push raises a
 * loyalty scheme's points and logs an analytics event. receive builds each push from a flat list
 * of keys and values, and points reads the wallet from app.contentCache.getMyStuff.
 */
package com.vallera.podifi.android.client.whitelabel.lib.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.RemoteMessage;
import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.AppStart;
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.SplashScreenActivity;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceItem;
import com.vallera.podifi.android.sdk.model.Consumer;
import com.vallera.podifi.android.sdk.model.LoyaltyScheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.offers.SettingsFragment;

/**
 * Pushes delivered to the receiving service, as Firebase delivers them.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagingServiceTest {

    /**
     * Keys and values alternate, as receive reads them: even positions are keys, odd positions
     * their values.
     */
    private static final String[] NEW_OFFER = {"screen", "offer", "resource", "offer-wash-half",
        "title", "New offer", "message", "Half price on any wash"};

    private final WhiteLabelApplication app = (WhiteLabelApplication) RuntimeEnvironment.getApplication();

    @Test
    public void newOfferInFrontShowsItsCardAndOpeningItIssuesTheOffer() {
        final WhiteLabelMainActivity main = AppStart.startMainScreen();
        // Sign-in follows the main screen's start, so the push arrives with a screen up and a
        // consumer signed in.
        signIn();
        receive(NEW_OFFER);
        AppStart.waitFor(() -> main.<View>findViewById(R.id.notification_card_lower_left_button)).performClick();
        AppStart.waitFor(() -> AppStart.shown(main, SettingsFragment.class));
        // The offer counts as issued once it shows up in the wallet; until then inWallet gives
        // null and the wait goes on.
        AppStart.waitFor(() -> inWallet("offer-wash-half"));
    }

    @Test
    public void newOfferInTheBackgroundIsANotificationWhoseTapOpensTheOffer() throws Exception {
        // No activity is started first, so the push becomes a notification.
        receive(NEW_OFFER);
        final List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals("New offer", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        // Sending the content intent records the started activity on the application's shadow
        // instead of launching it. The splash screen and then the main screen are built by hand
        // from the recorded intents.
        shown.get(0).contentIntent.send();
        final SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        final WhiteLabelMainActivity main = Robolectric.buildActivity(WhiteLabelMainActivity.class,
                AppStart.waitFor(() -> shadowOf(splash).getNextStartedActivity())).setup().get();
        // The main screen opened from the notification must land on the offer the push named.
        assertEquals("offer-wash-half", AppStart.waitFor(() -> AppStart.shown(main, SettingsFragment.class)).offer.getKey());
    }

    @Test
    public void stampCollectedFindsTheWalletItemAndReportsToTheSdk() {
        final WhiteLabelMainActivity main = AppStart.startMainScreen();
        signIn();
        final AtomicBoolean issued = new AtomicBoolean();
        // The scheme is issued first so the stamp push has a wallet item to find.
        for (final ResourceItem item : main.app.contentCache.getSearchResults()) {
            if ("scheme-points".equals(item.getKey())) {
                app.sdk.issueLoyaltyScheme(message -> issued.set(true), (LoyaltyScheme) item.item);
            }
        }
        // The issue callback sets the flag whatever message it receives.
        AppStart.waitFor(() -> issued.get() ? issued : null);
        receive("originator", "STAMP_COLLECTED", "loyaltySchemeKey", "scheme-points", "points", "2", "siteKey", "site-norte");
        // The wait passes once the points equal the push's value of 2. The condition gives null
        // before that so waitFor keeps polling.
        AppStart.waitFor(() -> points("scheme-points") == 2 ? true : null);
        final List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(app).getLoggedEvents();
        // Only the last logged event is checked, so the stamp event must be the most recent one at
        // this point.
        assertEquals("ee_stamp_collected", events.get(events.size() - 1).first);
        assertEquals("scheme-points", events.get(events.size() - 1).second.getString("item_id"));
    }

    /**
     * Delivers a push with the given data keys and values, as Firebase does.
     */
    private static void receive(final String... data) {
        final RemoteMessage.Builder message = new RemoteMessage.Builder("app@fcm.googleapis.com");
        // Steps through the pairs two at a time; an odd count would read past the end and throw.
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        // setupService creates the service and runs its onCreate. The message then goes to
        // onMessageReceived on the test's own thread.
        Robolectric.setupService(PushMessagingService.class).onMessageReceived(message.build());
    }

    private void signIn() {
        app.sdk.registerConsumer(message -> { }, new Consumer.Builder().setUserName("push@example.com").build(), "secret");
        AppStart.waitFor(app.sdk::getConsumer);
    }

    private Boolean inWallet(final String key) {
        // Returns Boolean rather than boolean, so null can tell waitFor to keep polling.
        return points(key) >= 0 ? true : null;
    }

    /**
     * @return the points of the wallet item with the key as the app holds it, -1 when it holds none
     */
    private int points(final String key) {
        // Searches the wallet as the app caches it. An item that is not a loyalty scheme counts as
        // 0, so a found offer gives 0 and only an absent key gives -1.
        for (final ResourceItem item : app.contentCache.getMyStuff()) {
            if (key.equals(item.getKey())) {
                return item.isLoyaltyScheme() ? ((LoyaltyScheme) item.item).getLoyaltyPoints().getPointsTotal() : 0;
            }
        }
        return -1;
    }
}
