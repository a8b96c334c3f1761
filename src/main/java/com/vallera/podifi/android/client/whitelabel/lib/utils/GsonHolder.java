/*
 * Holds one static Gson, built when the class loads, whose naming policy maps camelCase fields to
 * lower-case underscore keys, e.g. imageUrl to image_url.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonHolder {
    public static Gson gson;
    static {
        GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        gson = builder.create();
    }
}
