package com.vallera.podifi.android.client.whitelabel.lib.model;

import java.util.List;

/**
 * A select field of the registration form: its label, the values to choose from and whether
 * several may be chosen.
 */
public final class SelectList {

    private String label;
    private List<String> values;
    private boolean multiple;

    /**
     * @return the label.
     */
    public String getLabel() {
        return label;
    }

    /**
     * @param label the label.
     */
    public void setLabel(final String label) {
        this.label = label;
    }

    /**
     * @return the values to choose from.
     */
    public List<String> getValues() {
        return values;
    }

    /**
     * @param values the values to choose from.
     */
    public void setValues(final List<String> values) {
        this.values = values;
    }

    /**
     * @return true when several values may be chosen.
     */
    public boolean getMultiple() {
        return multiple;
    }

    /**
     * @param multiple true when several values may be chosen.
     */
    public void setMultiple(final boolean multiple) {
        this.multiple = multiple;
    }
}
