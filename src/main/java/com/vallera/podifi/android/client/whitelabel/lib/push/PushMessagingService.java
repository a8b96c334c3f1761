package com.vallera.podifi.android.client.whitelabel.lib.push;

import androidx.lifecycle.Lifecycle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.sdk.model.PushMessage;

import java.util.Map;

import app.push.OfferEvent;
import app.push.PushHandler;
import app.push.PushHolder;
import v1.NotificationHelper;

/**
 * Receives the server's push messages. A message's data may name an event ("originator", an
 * OfferEvent with "offerKey", "loyaltySchemeKey", "points", "siteKey"), which PushHandler handles at
 * once, and a screen to open ("screen", "action", "title", "screenTitle", "resource", "message",
 * "siteKey", "isPost"): a card on the main screen while the app is in front, else a notification.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(final RemoteMessage message) {
        final WhiteLabelApplication app = (WhiteLabelApplication) getApplication();
        final Map<String, String> data = message.getData();
        if (data.containsKey("originator")) {
            new PushHandler(app, new PushMessage(data), OfferEvent.valueOf(data.get("originator"))).handle();
        }
        if (!data.containsKey("screen") && !data.containsKey("action")) {
            return;
        }
        final PushHolder push = new PushHolder(data.get("screen"), data.get("action"), data.get("title"), data.get("screenTitle"),
                data.containsKey("resource") ? data.get("resource") : "", data.get("message"), null, null, data.get("siteKey"),
                Boolean.parseBoolean(data.get("isPost")), false, PushHolder.Originator.PUSH.ordinal() + 1, null);
        final WhiteLabelMainActivity mainActivity = app.getMainActivityReference().get();
        if (mainActivity != null && app.appLifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            mainActivity.showPush(PushHolder.FACTORY.withRequireDialog(push));
        } else {
            final NotificationHelper helper = new NotificationHelper(app);
            helper.show(helper.buildNotification(push));
        }
    }
}
