/*
 * A Robolectric test that a site, an offer and a loyalty scheme survive DisplayableBundler's trip
 * to a Bundle and back. search fetches models from the SDK, and the offer is rebuilt through
 * Content.model with blackouts and a full week of availability. roundTrip wraps each item, bundles
 * it and unbundles it. assertSameFields walks each model interface by reflection and compares
 * every abstract getter whose original value is non-null. assertSameValue recurses through nested
 * model interfaces, lists and maps, with special cases for Location and Date.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.location.Location;

import com.vallera.podifi.android.sdk.Content;
import com.vallera.podifi.android.sdk.PodifiSdk;
import com.vallera.podifi.android.sdk.message.SearchResultMessage;
import com.vallera.podifi.android.sdk.model.LoyaltyScheme;
import com.vallera.podifi.android.sdk.model.Offer;
import com.vallera.podifi.android.sdk.model.Search;
import com.vallera.podifi.android.sdk.model.SearchResourceTypes;
import com.vallera.podifi.android.sdk.model.Site;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DisplayableBundlerTest {

    @Test
    public void siteOfferAndSchemeComeBackFromTheirBundles() throws Exception {
        // The search uses empty text with the site type, and the first site returned is the one
        // tested.
        final Site site = search(SearchResourceTypes.siteType(), "").getSites().get(0);
        // The content's offer has Monday hours only; the bundler needs a list for every day.
        final Offer contentOffer = (Offer) search(SearchResourceTypes.nearbyType(), "offer-wash-half").getNearby().get(0);
        // This is the single opening window; the other six days map to empty lists, so every day
        // key is present.
        final Map<String, Object> hours = Map.of("day", "MONDAY", "startTime", "08:00", "endTime", "20:00");
        final Map<String, Object> availability = new HashMap<>();
        for (final String day : new String[]{"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"}) {
            availability.put(day, day.equals("monday") ? List.of(hours) : List.of());
        }
        final Map<String, Object> offerValues = new HashMap<>();
        offerValues.put("offerKey", contentOffer.getOfferKey());
        offerValues.put("name", contentOffer.getName());
        offerValues.put("code", contentOffer.getCode());
        offerValues.put("amount", contentOffer.getAmount());
        offerValues.put("siteGroups", contentOffer.getSiteGroups());
        // A blackout is added so the bundled offer carries a nested map to compare.
        offerValues.put("blackouts", Map.of("christmas", Map.of("day", "2026-12-25", "startTime", "00:00", "endTime", "23:59")));
        offerValues.put("availability", availability);
        // Content.model builds an Offer model from this plain map of values.
        final Offer offer = Content.model(Offer.class, offerValues);
        final LoyaltyScheme scheme = (LoyaltyScheme) search(SearchResourceTypes.nearbyType(), "scheme-stamps").getNearby().get(0);
        // These checks stop a pass on empty data: empty collections would compare equal without
        // exercising nested bundling.
        assertFalse(offer.getBlackouts().isEmpty());
        assertNotNull(offer.getAvailability());
        assertFalse(scheme.getRewardTiers().isEmpty());

        assertSameFields("site", Site.class, site, roundTrip(site));
        assertSameFields("offer", Offer.class, offer, roundTrip(offer));
        assertSameFields("scheme", LoyaltyScheme.class, scheme, roundTrip(scheme));
    }

    private static Object roundTrip(final Object item) {
        // The test compares the unwrapped item from the result, not the wrapper.
        return DisplayableBundler.fromBundle(DisplayableBundler.toBundle(ResourceItem.wrap(item))).item;
    }

    private static SearchResultMessage.Result search(final SearchResourceTypes type, final String text) throws Exception {
        // The SDK answers through a callback, and the queue hands that message back to the test
        // thread.
        final LinkedBlockingQueue<SearchResultMessage> answers = new LinkedBlockingQueue<>();
        final Search.Builder builder = new Search.Builder();
        builder.addType(type);
        builder.setSearchText(text);
        new PodifiSdk().search(answers::add, builder.build());
        // poll returns null after five seconds without an answer, and getResult then throws, so
        // the test fails instead of waiting forever.
        return answers.poll(5, TimeUnit.SECONDS).getResult();
    }

    /** Compares every getter of the model interface that the original answers with a value. */
    private static void assertSameFields(final String path, final Class<?> type, final Object expected, final Object actual) throws Exception {
        // getMethods includes the public methods an interface inherits, so getters from
        // super-interfaces are compared too.
        for (final Method getter : type.getMethods()) {
            // Only abstract methods with no arguments count as getters; default methods are
            // skipped.
            if (getter.getParameterCount() == 0 && !getter.isDefault()) {
                final Object value = getter.invoke(expected);
                // A null original value is not compared, so the copy may return anything for that
                // getter.
                if (value != null) {
                    assertSameValue(path + "." + getter.getName(), getter.getGenericReturnType(), value, getter.invoke(actual));
                }
            }
        }
    }

    private static void assertSameValue(final String path, final Type type, final Object expected, final Object actual) throws Exception {
        // The raw class chooses the branch, and the type arguments give the element type of a list
        // (index 0) and the value type of a map (index 1).
        final Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        final Type[] arguments = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : new Type[0];
        // Nested SDK model interfaces are compared getter by getter, not with equals.
        if (raw.isInterface() && raw.getName().startsWith("com.vallera.podifi.android.sdk.model")) {
            assertSameFields(path, raw, expected, actual);
        } else if (expected instanceof List) {
            assertEquals(path, ((List<?>) expected).size(), ((List<?>) actual).size());
            for (int i = 0; i < ((List<?>) expected).size(); i++) {
                assertSameValue(path + "[" + i + "]", arguments[0], ((List<?>) expected).get(i), ((List<?>) actual).get(i));
            }
        } else if (expected instanceof Map) {
            // The key sets must match exactly before each value is compared; for example, a map
            // holding only the key christmas must come back with only that key.
            assertEquals(path, ((Map<?, ?>) expected).keySet(), ((Map<?, ?>) actual).keySet());
            for (final Object key : ((Map<?, ?>) expected).keySet()) {
                assertSameValue(path + "[" + key + "]", arguments[1], ((Map<?, ?>) expected).get(key), ((Map<?, ?>) actual).get(key));
            }
        } else if (expected instanceof Location) {
            // Locations are compared on latitude and longitude only, with zero tolerance; their
            // other fields are ignored.
            assertEquals(path, ((Location) expected).getLatitude(), ((Location) actual).getLatitude(), 0);
            assertEquals(path, ((Location) expected).getLongitude(), ((Location) actual).getLongitude(), 0);
        } else if (expected instanceof Date) {
            // Dates are compared by their millisecond value.
            assertEquals(path, ((Date) expected).getTime(), ((Date) actual).getTime());
        } else {
            // Any other value is compared with equals.
            assertEquals(path, expected, actual);
        }
    }
}
