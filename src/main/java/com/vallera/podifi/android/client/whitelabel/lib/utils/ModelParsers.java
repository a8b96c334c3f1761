/*
 * Static helpers that turn raw inputs into values or model objects without throwing. One reads a
 * float from Android resources; the others parse JSON strings through JsonUtils.mapper into
 * AdditionalText arrays, Optin arrays or a SelectList. Each failure is logged through Timber and
 * turned into a fallback: the default for the float and null for the parsers.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import com.vallera.podifi.android.client.whitelabel.lib.model.AdditionalText;
import com.vallera.podifi.android.client.whitelabel.lib.model.Optin;
import com.vallera.podifi.android.client.whitelabel.lib.model.SelectList;

public final class ModelParsers {

    /**
     * Returns defaultValue when context is null or the resource id is missing; a NotFoundException
     * is logged, not rethrown.
     */
    public static float getFloatResource(Context context, int resId, float defaultValue) {
        float resValue = defaultValue;
        try {
            if (context != null) {
                TypedValue tv = new TypedValue();
                // Passing true resolves resource references, so an entry that points at another
                // resource yields the final value rather than the reference.
                context.getResources().getValue(resId, tv, true);
                resValue = tv.getFloat();
            }
        } catch (Resources.NotFoundException e) {
            timber.log.Timber.e(e, "No resource found to extract float value using default:%s", defaultValue);
        }
        return resValue;
    }
    @Nullable
    public static AdditionalText[] parseAdditionalTexts(final String fields) {
        // Null or empty input returns null before the mapper is called, as does any parse
        // exception below.
        if (StringUtils.isEmpty(fields)) {
            return null;
        }
        try {
            return JsonUtils.mapper.readValue(fields, AdditionalText[].class);
        } catch (Exception e) {
            timber.log.Timber.e(e, "Could not parse additional text fields from string");
        }
        return null;
    }

    @Nullable
    public static Optin[] parseOptins(final String fields) {
        if (StringUtils.isEmpty(fields)) {
            return null;
        }
        try {
            return JsonUtils.mapper.readValue(fields, Optin[].class);
        } catch (Exception e) {
            timber.log.Timber.e(e, "Could not parse optin fields from string");
        }

        return null;
    }

    @Nullable
    public static SelectList parseSelectList(final String fields) {

        try {
            if (StringUtils.isEmpty(fields)) {
                return null;
            }
            final SelectList selectList = JsonUtils.mapper.readValue(fields, SelectList.class);
            // A parsed list is kept only if it has a non-empty label and at least one value;
            // otherwise null is returned, the same as for unparseable input.
            if (!StringUtils.isEmpty(selectList.getLabel()) && !selectList.getValues().isEmpty()) {
                return selectList;
            }
            return null;
        } catch (Exception e) {
            timber.log.Timber.e(e, "Exception thrown while converting select list string to map.");
        }
        return null;
    }
}
