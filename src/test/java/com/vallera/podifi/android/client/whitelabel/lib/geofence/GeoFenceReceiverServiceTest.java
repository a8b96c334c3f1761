/*
 * Moves the device's fix in and out of Centro Wash's geofence and checks what each transition
 * does. Entry shows the in-app card or a notification, and ENTRY and EXIT dwell reports go through
 * app.sdk. The two transition tests sign in with location permissions first. They then rewrite or
 * remove the entry time kept in beaconDwellStore's preferences to steer the exit report. A third
 * test asks the location provider for a fix with neither permission nor location and expects a
 * null answer.
 */
package com.vallera.podifi.android.client.whitelabel.lib.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.AppStart;
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.client.whitelabel.lib.utils.BeaconDwellStore;
import com.vallera.podifi.android.sdk.model.Consumer;
import com.vallera.podifi.android.sdk.model.DwellTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

/**
 * The geofences the app registers at the device's fix, and their transitions as the fix moves.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoFenceReceiverServiceTest {

    /**
     * Centro Wash's position. Moving the fix here enters its fence, and moving to
     * NEAR_CENTRO_LATITUDE, 0.005 degrees north, leaves it.
     */
    private static final double CENTRO_LATITUDE = 40.4155;
    private static final double CENTRO_LONGITUDE = -3.7074;
    /** About 550 m north of Centro Wash, outside its fence. */
    private static final double NEAR_CENTRO_LATITUDE = 40.4205;

    @Test
    public void enteringAndLeavingAFenceReportsEntryAndTheMinutesAndShowsTheBeaconsCard() {
        final WhiteLabelApplication app = signedInWithLocation();
        // The first fix lies outside the fence, so the move to Centro below is an entry
        // transition.
        AppStart.moveTo(NEAR_CENTRO_LATITUDE, CENTRO_LONGITUDE);
        final WhiteLabelMainActivity main = AppStart.startMainScreen();

        AppStart.moveTo(CENTRO_LATITUDE, CENTRO_LONGITUDE);
        // The card's view exists only once the entry is shown, so waitFor polls findViewById until
        // it is non-null.
        final TextView title = AppStart.waitFor(() -> main.findViewById(R.id.notification_card_lower_title_textview));
        assertEquals("Welcome to Centro Wash", title.getText().toString());
        // The consumer entered five minutes ago.
        app.beaconDwellStore.sharedPreferences.edit().putLong(BeaconDwellStore.ENTRY_TIME_KEY_PREFIX + "site-centro",
                System.currentTimeMillis() - 5 * 60_000L).apply();
        // The entry time now stands 300,000 ms back, so this exit reports 5 minutes without the
        // test waiting that long.
        AppStart.moveTo(NEAR_CENTRO_LATITUDE, CENTRO_LONGITUDE);

        // The reports arrive asynchronously; the wait ends once the sdk holds two, with the entry
        // at index 0 and the exit at index 1.
        final List<DwellTime> reported = AppStart.waitFor(() -> app.sdk.getDwellTimes().size() == 2 ? app.sdk.getDwellTimes() : null);
        assertEquals("ENTRY", reported.get(0).getEventType());
        assertEquals("EXIT", reported.get(1).getEventType());
        assertEquals("5", reported.get(1).getMinutes());
    }

    @Test
    public void entryInTheBackgroundNotifiesAndALeaveWithNoEntryTimeReportsNothingAtOnce() {
        final WhiteLabelApplication app = signedInWithLocation();
        // The configuration as the app's start loads it, with its geofence count.
        app.contentCache.setConfiguration(app.sdk.getConfiguration());
        // The main screen is not started here, so the entry below shows up as a system
        // notification rather than a card.
        app.registerGeofences(AppStart.moveTo(NEAR_CENTRO_LATITUDE, CENTRO_LONGITUDE));

        AppStart.moveTo(CENTRO_LATITUDE, CENTRO_LONGITUDE);

        final List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals("Welcome to Centro Wash", shown.get(0).extras.getString(Notification.EXTRA_TITLE));

        // Removing the stored entry time leaves the exit below with no start to measure from.
        app.beaconDwellStore.sharedPreferences.edit().remove(BeaconDwellStore.ENTRY_TIME_KEY_PREFIX + "site-centro").apply();
        final long leaving = System.currentTimeMillis();
        AppStart.moveTo(NEAR_CENTRO_LATITUDE, CENTRO_LONGITUDE);
        // Well within the five seconds that the receiver may wait for its reports.
        assertTrue(System.currentTimeMillis() - leaving < 2500);
        // The list still holds only the ENTRY from the move into Centro; the exit added nothing by
        // the time moveTo returned.
        assertEquals(1, app.sdk.getDwellTimes().size());
    }

    @Test
    public void withoutPermissionOrAnyLocationTheRequestForAFixIsAnsweredWithNull() {
        final WhiteLabelApplication app = (WhiteLabelApplication) RuntimeEnvironment.getApplication();
        final AtomicBoolean answered = new AtomicBoolean();
        // This test grants no permission and simulates no fix. The lambda returns Unit.INSTANCE
        // because the callback is a Kotlin function that returns Unit.
        app.locationProvider.requestLocationUpdates(location -> {
            answered.set(location == null);
            return Unit.INSTANCE;
        });
        // The flag is read right after the call without idling, so the null answer must come
        // during requestLocationUpdates itself.
        assertTrue(answered.get());
    }

    /**
     * Robolectric gives each test a new application, so each transition test grants permissions
     * and registers a consumer again. waitFor holds until getConsumer is non-null.
     */
    private static WhiteLabelApplication signedInWithLocation() {
        final WhiteLabelApplication app = (WhiteLabelApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        app.sdk.registerConsumer(message -> { }, new Consumer.Builder().setUserName("dwell@example.com").build(), "secret");
        AppStart.waitFor(app.sdk::getConsumer);
        return app;
    }
}
