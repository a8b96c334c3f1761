package com.vallera.podifi.android.client.whitelabel.lib.geofence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import android.widget.TextView;

import com.google.android.gms.location.Geofence;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeoFenceReceiverServiceTest {

    private static final String CENTRO_BEACON = "f7826da6-4fa2-4e98-8024-bc5b71e0893e";

    @Test
    public void enterThenExitReportsEntryAndTheMinutesAndNotifiesInTheBackground() {
        final WhiteLabelApplication app = (WhiteLabelApplication) RuntimeEnvironment.getApplication();
        app.sdk.registerConsumer(message -> { }, new Consumer.Builder().setUserName("dwell@example.com").build(), "secret");
        AppStart.waitFor(app.sdk::getConsumer);

        app.sendBroadcast(transition(app, Geofence.GEOFENCE_TRANSITION_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
        // The consumer entered five minutes ago.
        app.beaconDwellStore.sharedPreferences.edit().putLong(BeaconDwellStore.ENTRY_TIME_KEY_PREFIX + "site-centro",
                System.currentTimeMillis() - 5 * 60_000L).apply();
        app.sendBroadcast(transition(app, Geofence.GEOFENCE_TRANSITION_EXIT));
        shadowOf(Looper.getMainLooper()).idle();

        final List<DwellTime> reported = app.sdk.getDwellTimes();
        assertEquals(2, reported.size());
        assertEquals("ENTRY", reported.get(0).getEventType());
        assertEquals("EXIT", reported.get(1).getEventType());
        assertEquals("5", reported.get(1).getMinutes());
        final List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals("Welcome to Centro Wash", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void entryWhileTheAppIsInFrontShowsTheBeaconsCard() {
        final WhiteLabelMainActivity main = AppStart.startMainScreen();

        main.sendBroadcast(transition(main, Geofence.GEOFENCE_TRANSITION_ENTER));
        final TextView title = AppStart.waitFor(() -> main.findViewById(R.id.notification_card_lower_title_textview));

        assertEquals("Welcome to Centro Wash", title.getText().toString());
    }

    /**
     * @return the intent of a transition of the centro beacon's geofence, as Play services sends it
     */
    private static Intent transition(final Context context, final int transition) {
        final Geofence fence = new Geofence.Builder().setRequestId(CENTRO_BEACON).setCircularRegion(40.4155, -3.7074, 150)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(transition).build();
        final Parcel parcel = Parcel.obtain();
        ((Parcelable) fence).writeToParcel(parcel, 0);
        final ArrayList<byte[]> fences = new ArrayList<>();
        fences.add(parcel.marshall());
        parcel.recycle();
        return new Intent(context, GeoFenceReceiverService.class)
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences)
                .putExtra(GeoFenceReceiverService.stayAliveSeconds, 5);
    }
}
