// Stands in for the vendor SDK (not available): the server's content, read from content.json.
package com.vallera.podifi.android.sdk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallera.podifi.android.sdk.model.Beacon;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The content the stand-in server holds: configuration, sites, tags, offers, loyalty schemes,
 * hero and menu images and beacons, read once from the class-path resource content.json next to
 * this class. An offer, loyalty scheme or beacon names its site by "siteKey" and its tags by
 * "tagKeys"; they are joined here, and the site's location becomes its location.
 */
public final class Content {

    private static Content instance;

    final JsonObject configuration;
    final List<JsonObject> sites;
    final List<JsonObject> tags;
    final List<JsonObject> offers;
    final List<JsonObject> loyaltySchemes;
    final List<JsonObject> heroImages;
    final List<JsonObject> menuImages;
    final List<JsonObject> beacons;

    private Content(final JsonObject root) {
        configuration = root.getAsJsonObject("configuration");
        sites = list(root, "sites");
        tags = list(root, "tags");
        offers = list(root, "offers");
        loyaltySchemes = list(root, "loyaltySchemes");
        heroImages = list(root, "heroImages");
        menuImages = list(root, "menuImages");
        beacons = list(root, "beacons");
        for (final List<JsonObject> items : List.of(offers, loyaltySchemes, beacons)) {
            for (final JsonObject item : items) {
                join(item);
            }
        }
    }

    /** @return the content, read on first use */
    static synchronized Content get() {
        if (instance == null) {
            try (Reader reader = new InputStreamReader(
                    Content.class.getResourceAsStream("content.json"), StandardCharsets.UTF_8)) {
                instance = new Content(JsonParser.parseReader(reader).getAsJsonObject());
            } catch (final IOException e) {
                throw new IllegalStateException("content.json can't be read", e);
            }
        }
        return instance;
    }

    /**
     * @param uuid a beacon's uuid
     * @return the content's beacon with that uuid, or a beacon that knows only the uuid
     */
    public static Beacon beacon(final String uuid) {
        for (final JsonObject beacon : get().beacons) {
            if (beacon.get("uuid").getAsString().equals(uuid)) {
                return JsonModel.wrap(Beacon.class, beacon);
            }
        }
        final JsonObject unknown = new JsonObject();
        unknown.addProperty("uuid", uuid);
        return JsonModel.wrap(Beacon.class, unknown);
    }

    /**
     * @param type a model interface
     * @param values its members, as JSON values
     * @param <T> the model interface
     * @return a model object holding them
     */
    public static <T> T model(final Class<T> type, final Map<String, ?> values) {
        return JsonModel.wrap(type, JsonModel.GSON.toJsonTree(values).getAsJsonObject());
    }

    /**
     * @param items the content's offers or loyalty schemes
     * @param key the member holding their keys
     * @param value a key
     * @return the item with that key, null when there is none
     */
    static JsonObject find(final List<JsonObject> items, final String key, final String value) {
        for (final JsonObject item : items) {
            if (item.has(key) && item.get(key).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    private void join(final JsonObject item) {
        final JsonObject site = item.has("siteKey") ? find(sites, "siteKey", item.get("siteKey").getAsString()) : null;
        if (site != null) {
            if (!item.has("uuid")) {
                item.add("site", site);
            }
            item.add("location", site.get("location"));
            final JsonArray locations = new JsonArray();
            locations.add(site.get("location"));
            item.add("locations", locations);
        }
        if (item.has("tagKeys")) {
            final JsonArray joined = new JsonArray();
            for (final JsonElement key : item.getAsJsonArray("tagKeys")) {
                final JsonObject tag = find(tags, "tagKey", key.getAsString());
                if (tag != null) {
                    joined.add(tag);
                }
            }
            item.add("tags", joined);
        }
    }

    private static List<JsonObject> list(final JsonObject root, final String name) {
        final List<JsonObject> items = new ArrayList<>();
        if (root.has(name)) {
            for (final JsonElement item : root.getAsJsonArray(name)) {
                items.add(item.getAsJsonObject());
            }
        }
        return Collections.unmodifiableList(items);
    }
}
