// Stands in for the vendor SDK (not available): its model objects, read from JSON.
package com.vallera.podifi.android.sdk;

import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves each model interface of the SDK over a JSON object: a getter {@code getName()} or
 * {@code isName()} returns the member "name", converted to the getter's type (nested model
 * interfaces, lists, maps, enums by name, dates as "yyyy-MM-dd'T'HH:mm:ss", locations as
 * {"latitude", "longitude"}). A missing list or map is an empty one, as the server answers it.
 * Two model objects are equal when their JSON is.
 */
final class JsonModel implements InvocationHandler {

    private static final String MODEL_PACKAGE = "com.vallera.podifi.android.sdk.model";

    /** Reads the content file and the model objects. */
    static final Gson GSON = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .registerTypeAdapter(Location.class, (JsonDeserializer<Location>) (json, type, context) -> {
                final JsonObject point = json.getAsJsonObject();
                final Location location = new Location("podifi");
                location.setLatitude(point.get("latitude").getAsDouble());
                location.setLongitude(point.get("longitude").getAsDouble());
                return location;
            })
            .registerTypeAdapterFactory(new TypeAdapterFactory() {
                @Override
                public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
                    final Class<? super T> raw = type.getRawType();
                    if (!raw.isInterface() || !raw.getName().startsWith(MODEL_PACKAGE)) {
                        return null;
                    }
                    return new TypeAdapter<T>() {
                        @Override
                        public void write(final JsonWriter out, final T value) {
                            gson.toJson(json(value), out);
                        }

                        @SuppressWarnings("unchecked")
                        @Override
                        public T read(final JsonReader in) {
                            final JsonElement element = JsonParser.parseReader(in);
                            return element.isJsonObject() ? (T) wrap(raw, element.getAsJsonObject()) : null;
                        }
                    };
                }
            })
            .create();

    private final Class<?> type;
    private final JsonObject json;

    private JsonModel(final Class<?> type, final JsonObject json) {
        this.type = type;
        this.json = json;
    }

    /**
     * @param type a model interface
     * @param json its members
     * @param <T> the model interface
     * @return a model object over the JSON object (not a copy)
     */
    static <T> T wrap(final Class<T> type, final JsonObject json) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new JsonModel(type, json)));
    }

    /**
     * @param model a model object made by {@link #wrap}
     * @return its JSON object, or null for any other object
     */
    static JsonObject json(final Object model) {
        if (model != null && Proxy.isProxyClass(model.getClass())
                && Proxy.getInvocationHandler(model) instanceof JsonModel) {
            return ((JsonModel) Proxy.getInvocationHandler(model)).json;
        }
        return null;
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) {
        final String name = method.getName();
        if (name.equals("equals") && args != null && args.length == 1) {
            return json.equals(json(args[0]));
        } else if (name.equals("hashCode") && args == null) {
            return json.hashCode();
        } else if (name.equals("toString") && args == null) {
            return type.getSimpleName() + json;
        }
        final String member = name.startsWith("get") ? name.substring(3) : name.startsWith("is") ? name.substring(2) : name;
        final JsonElement value = json.get(Character.toLowerCase(member.charAt(0)) + member.substring(1));
        final Class<?> returned = method.getReturnType();
        if (value == null || value.isJsonNull()) {
            if (returned == boolean.class) {
                return false;
            } else if (returned == int.class) {
                return 0;
            } else if (returned == double.class) {
                return 0d;
            } else if (returned == List.class) {
                return new ArrayList<>();
            } else if (returned == Map.class) {
                return new LinkedHashMap<>();
            }
            return null;
        }
        return GSON.fromJson(value, method.getGenericReturnType());
    }
}
