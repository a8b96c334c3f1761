/*
 * Handles geofence broadcasts from Google Play location services by turning each triggering fence
 * into either a dwell-time report or a location refresh, then blocks until all of them are
 * answered or a timeout passes. Enter and dwell transitions store an entry timestamp in the
 * application's BeaconDwellStore preferences if none is there yet, and report an ENTRY. Exits of
 * beacon fences report an EXIT with minutes from that store and remove the timestamp. An exit of
 * the fence named by the refreshing extra instead asks the shared LocationProvider for updates
 * through a LocationHandler. DwellTimeReportListener takes each report's reply, shows the beacon
 * as an in-app push or a notification, and counts down the shared latch.
 */
package com.vallera.podifi.android.client.whitelabel.lib.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.client.whitelabel.lib.utils.BeaconDwellStore;
import com.vallera.podifi.android.sdk.message.DwellTimeMessage;
import com.vallera.podifi.android.sdk.message.MessageListener;
import com.vallera.podifi.android.sdk.model.Beacon;
import com.vallera.podifi.android.sdk.model.DwellTime;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import fe.LocationHandler;

import location.LocationListenerAdapter;
import location.LocationProvider;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.push.PushHolder;

import timber.log.Timber;

import v1.NotificationHelper;

public class GeoFenceReceiverService extends BroadcastReceiver {

    /**
     * Intent extra naming the request id of the fence whose exit triggers a location refresh
     * instead of a dwell report.
     */
    public static final String refreshingFenceKey = GeoFenceReceiverService.class.getName() + ".refreshingFenceKey";
    /**
     * Intent extra giving the number of seconds onReceive waits on the latch before returning.
     */
    public static final String stayAliveSecondsKey = GeoFenceReceiverService.class.getName() + ".stayAliveSeconds";

    /**
     * Treats any value above -1 from getDwellMinutes as a stored entry time, and gives false when
     * there is no application. The exit branch relies on this to decide whether there is anything
     * to report.
     */
    public final boolean hasEntryTime(Context context, Beacon beacon) {
        WhiteLabelApplication application = (WhiteLabelApplication) context.getApplicationContext();
        return application != null && application.beaconDwellStore.getDwellMinutes(beacon) > -1;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Timber.i("onReceive() for intent %s", intent);

        Timber.i("Handling intent now ... ");

        if (intent == null || context == null) {
            return;
        }

        // When the extra is absent the wait is 15 seconds; the value is only used by the await at
        // the end.
        final int stayAlive = intent.getIntExtra(stayAliveSecondsKey, 15);

        Timber.i("Intent action is %s", intent.getAction());
        // No event is built when the intent carries neither fences nor an error code; such an
        // intent is dropped.
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        if (geofencingEvent == null) {
            Timber.w("Geofencing event could not be created from intent");
            return;
        }

        // An error event carries no usable transition or fences, so nothing more is read from it.
        if (geofencingEvent.hasError()) {
            Timber.e("Error with geofence: %s", geofencingEvent.getErrorCode());
            return;
        }

        // One transition applies to every triggering fence in this event, so the switch below
        // takes the same branch for all of them.
        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        // May be null, in which case uuid.equals(fence) is false and every exit goes to the dwell
        // branch.
        String fence = intent.getStringExtra(refreshingFenceKey);

        final List<Geofence> triggeringGeofencesList = geofencingEvent.getTriggeringGeofences();

        if (triggeringGeofencesList != null) {
            // One count per triggering fence, counted down once its report is answered, its
            // location handled or its exit skipped for want of an entry time.
            final CountDownLatch latch = new CountDownLatch(triggeringGeofencesList.size());

            for (Geofence triggeringGeofence : triggeringGeofencesList) {
                // The fence request id is also the key passed to Beacon.get.
                final String uuid = triggeringGeofence.getRequestId();

                switch (geofenceTransition) {
                    case Geofence.GEOFENCE_TRANSITION_ENTER:
                    case Geofence.GEOFENCE_TRANSITION_DWELL:

                        Timber.i("ENTER %s", uuid);

                        final Beacon newBeacon = Beacon.get(uuid);

                        WhiteLabelApplication application = (WhiteLabelApplication) context.getApplicationContext();
                        if (application != null) {
                            // Only the first entry stores a timestamp, so a later DWELL transition
                            // for the same fence keeps the original entry time and the exit
                            // measures from it.
                            if(!hasEntryTime(context, newBeacon)){
                                Timber.i("Saving dwell time for beacon %s", newBeacon.getSiteKey());
                                String entryKey = BeaconDwellStore.ENTRY_TIME_KEY_PREFIX + newBeacon.getSiteKey();
                                // Stored under ENTRY_TIME_KEY_PREFIX plus the site key, which is
                                // the same key the exit branch removes.
                                application.beaconDwellStore.sharedPreferences.edit().putLong(entryKey, System.currentTimeMillis()).apply();
                            }

                            DwellTime.Builder builder = new DwellTime.Builder();
                            builder.setSiteKey(newBeacon.getSiteKey());
                            builder.setEventType("ENTRY");
                            // Entry reports carry an empty minutes string; only exits send a
                            // count.
                            builder.setMinutes("");
                            // The listener, not this loop, counts this fence down once the SDK
                            // replies. With no application nothing is counted, so the await runs
                            // its full stayAlive time.
                            DwellTime dwell = builder.build();
                            ((WhiteLabelApplication) context.getApplicationContext()).sdk.reportDwellTime(
                                    new DwellTimeReportListener(context, this, latch), dwell
                            );
                        }

                        break;

                    case Geofence.GEOFENCE_TRANSITION_EXIT:

                        Timber.i("EXIT %s", uuid);

                        // A refresh fence gets no dwell report, and its count is left to the
                        // LocationHandler, which receives the latch.
                        if (uuid.equals(fence)) {
                            Timber.i("Refresh fence exit, refreshing sites, requesting location fix...");
                            WhiteLabelApplication app = (WhiteLabelApplication) context.getApplicationContext();
                            if (app != null) {
                                LocationHandler handler = new LocationHandler(this, context, latch);
                                LocationProvider provider = app.locationProvider;
                                // Registration is made while holding the application-wide
                                // provider's monitor, so it does not interleave with other code
                                // that synchronizes on the same provider.
                                synchronized (provider) {
                                    Timber.i("Requesting current location ...");
                                    provider.requestLocationUpdates(new LocationListenerAdapter(handler));
                                }
                            }
                        } else {
                            Beacon beacon = Beacon.get(uuid);

                            Timber.i("Reporting dwell time when user exits zone!");

                            if (hasEntryTime(context, beacon)) {
                                DwellTime.Builder builder = new DwellTime.Builder();
                                builder.setSiteKey(beacon.getSiteKey());
                                builder.setEventType("EXIT");
                                WhiteLabelApplication exitApp = (WhiteLabelApplication) context.getApplicationContext();
                                // Stays 0 when there is no application. For example, a store value
                                // of 12 is sent as the string "12".
                                long dwellMinutes = 0L;
                                if (exitApp != null) {
                                    dwellMinutes = exitApp.beaconDwellStore.getDwellMinutes(beacon);
                                    Timber.i("Got dwell minutes for beacon: %s of %s", dwellMinutes, beacon.getSiteKey());
                                }
                                String minutes = String.valueOf(dwellMinutes);
                                builder.setMinutes(minutes);
                                final DwellTime dwell = builder.build();

                                // The entry time is consumed once the exit is reported
                                String entryKey = BeaconDwellStore.ENTRY_TIME_KEY_PREFIX + beacon.getSiteKey();
                                ((WhiteLabelApplication) context.getApplicationContext()).beaconDwellStore.sharedPreferences.edit().remove(entryKey).apply();

                                Timber.i("Sending dwell time for beacon: %s minutes: %s", beacon.getSiteKey(), minutes);
                                ((WhiteLabelApplication) context.getApplicationContext()).sdk.reportDwellTime(new DwellTimeReportListener(context, this, latch), dwell);
                            } else {
                                Timber.i("Reporting dwell time when user exits zone - no reporting as no entry time recorded!");
                                // No listener will answer for this fence, so it is counted here
                                // directly.
                                latch.countDown();
                            }
                        }
                        break;

                    default:
                        // Other transitions are not counted down, so such a fence holds the await
                        // until it times out.
                        break;
                }
            }


            // Blocking here keeps onReceive from returning until every fence is answered or
            // stayAlive seconds pass. The thread that delivered the broadcast is held for that
            // time.
            try {
                // allFinished is true when every count reached zero before the wait ran out, and
                // false on timeout.
                boolean allFinished = latch.await(stayAlive, TimeUnit.SECONDS);
                Timber.i("Geofence receiver DONE, timed out: %s", allFinished);
            } catch (Exception e) {
                Timber.e(e, "Failed to execute receiver in time!");
            }

        }
    }

    /**
     * Takes the SDK's reply to one dwell report and counts down the latch shared with onReceive.
     * One instance is made per reported fence.
     */
    public static final class DwellTimeReportListener implements MessageListener {
        public final CountDownLatch latch;
        /**
         * Held weakly, so a pending reply does not keep the receiver alive. If it has been
         * collected, onMessage returns without counting down.
         */
        public final WeakReference<GeoFenceReceiverService> serviceRef;
        public final WeakReference<Context> contextRef;

        public DwellTimeReportListener(Context context, GeoFenceReceiverService service, CountDownLatch latch) {
            this.latch = latch;
            this.serviceRef = new WeakReference<>(service);
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public final void onMessage(Object o) {
            // The cast is unconditional, so a reply of another type throws ClassCastException.
            DwellTimeMessage message = (DwellTimeMessage) o;
            GeoFenceReceiverService receiver = serviceRef.get();

            // Returning here skips the countDown below, which leaves the await to its timeout.
            if (message == null || receiver == null) {
                Timber.i("Message or receiver null");
                return;
            }

            Timber.i("Dwell time reported: %s", message.getType());

            Timber.i("Check beacon message result: %s", message.getType());

            Context context = contextRef.get();

            WhiteLabelApplication app = (WhiteLabelApplication) context.getApplicationContext();
            if (app != null) {
                // Check if there's a post associated with this beacon
                Beacon beacon = message.getBeacon();

                // Only a SUCCESS reply shows anything; other types just count down.
                if (message.getType() == DwellTimeMessage.Type.SUCCESS) {
                    Timber.i("Beacon uuid: %s", beacon.getUuid());
                    Timber.i("Beacon major: %s", beacon.getMajor());
                    Timber.i("Beacon minor: %s", beacon.getMinor());
                    Timber.i("Beacon screen: %s", beacon.getScreen());
                    Timber.i("Beacon message: %s", beacon.getMessage());
                    Timber.i("Beacon resource: %s", beacon.getResource());
                    Timber.i("Beacon location: %s", beacon.getLocation());
                    Timber.i("Beacon is post: %s", beacon.isPost());

                    // If the app is in the foreground, hand the beacon push to the main activity
                    if (app.appLifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        // The activity is held weakly, so even a resumed app can yield null here,
                        // in which case the beacon is only logged.
                        WhiteLabelMainActivity mainActivity = (app.getMainActivityReference() != null) ? app.getMainActivityReference().get() : null;
                        if (mainActivity != null) {
                            mainActivity.showPush(PushHolder.FACTORY.withRequireDialog(PushHolder.FACTORY.fromBeacon(beacon)));
                        } else {
                            Timber.i("App seems to be in foreground but as activity ref null cannot publish beacon notification!");
                        }
                    } else {
                        // App is not in foreground, show a push notification only
                        NotificationHelper helper = new NotificationHelper(app);
                        // The application is used as the context, so the notification does not
                        // depend on the broadcast's context.
                        helper.show(helper.buildNotification(beacon));
                    }
                }
            } else {
                Timber.w("Geofencereceiver already null");
            }

            // Reached on every path except the early return above, so each reply releases exactly
            // one fence's count.
            latch.countDown();
        }
    }
}
