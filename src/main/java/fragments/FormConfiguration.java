package fragments;

import java.util.List;

/**
 * The fields and subfields a registration or profile form shows.
 */
public final class FormConfiguration {

    private final List<String> fields;
    private final List<String> subfields;

    /**
     * @param fields names of the fields shown.
     * @param subfields names of the subfields shown.
     */
    public FormConfiguration(final List<String> fields, final List<String> subfields) {
        this.fields = fields;
        this.subfields = subfields;
    }

    /**
     * @return names of the fields shown.
     */
    public List<String> getFields() {
        return fields;
    }

    /**
     * @return names of the subfields shown.
     */
    public List<String> getSubfields() {
        return subfields;
    }
}
