package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventBundleBuilderTest {

	@Test
	public void bundleHoldsTheEventsGiven() throws Exception {
		FacebookSdk.setApplicationId("1234");
		FacebookSdk.setClientToken("token");
		FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
		final List<AppEvent> events = List.of(new AppEvent("card", "card_shown", null, null, false, false, null),
				new AppEvent("card", "offer_saved", 2.0, null, false, false, null));
		final Bundle bundle = EventBundleBuilder.buildBundle(RemoteServiceWrapper.EventType.CUSTOM_APP_EVENTS, "1234", events);
		assertEquals("1234", bundle.getString("app_id"));
		final JSONArray sent = new JSONArray(bundle.getString("custom_events"));
		assertEquals(2, sent.length());
		assertEquals("card_shown", sent.getJSONObject(0).getString("_eventName"));
		assertEquals("offer_saved", sent.getJSONObject(1).getString("_eventName"));
		// No on-device service is installed here.
		assertFalse(EventFilter.isAutoLoggingEnabled());
	}
}
