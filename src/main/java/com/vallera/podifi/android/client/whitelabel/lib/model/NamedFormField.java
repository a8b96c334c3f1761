package com.vallera.podifi.android.client.whitelabel.lib.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named field of the registration form, read from and written back to the configuration's JSON. Properties other than its
 * name are kept as they came.
 */
public abstract class NamedFormField {

    private String name;
    private final Map<String, Object> other = new LinkedHashMap<>();

    /**
     * @return the name, which the form configuration lists among its fields.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name.
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * @return the other JSON properties, in order.
     */
    @JsonAnyGetter
    public Map<String, Object> getOther() {
        return other;
    }

    /**
     * Keeps a JSON property other than the name.
     * @param key property name.
     * @param value property value.
     */
    @JsonAnySetter
    public void setOther(final String key, final Object value) {
        other.put(key, value);
    }
}
