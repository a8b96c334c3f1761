package forms;

import android.content.Context;
import android.location.Location;

import com.vallera.podifi.android.sdk.model.Configuration;

/**
 * The app's settings from the configuration: search paging and distance, the default location,
 * and the registration form's fields, subfields, additional texts and opt-ins (as JSON text).
 */
public class FormRequestBase {

    public final Context context;
    public final Configuration data;

    /**
     * @param context the application's context.
     * @param data the configuration.
     */
    public FormRequestBase(final Context context, final Configuration data) {
        this.context = context;
        this.data = data;
    }

    /**
     * @return the configuration.
     */
    public Configuration getData() {
        return data;
    }

    /**
     * @return number of results a search asks for at a time, 0 when not configured.
     */
    public int getPageSize() {
        final Object value = data.getValue("pageSize");
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * @return search distance in metres, 0 when not configured.
     */
    public double getSearchDistance() {
        final Object value = data.getValue("searchDistance");
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    /**
     * @return the location used while the device's location is unknown, null when not
     *         configured.
     */
    public Location getDefaultLocation() {
        final Object latitude = data.getValue("defaultLatitude");
        final Object longitude = data.getValue("defaultLongitude");
        if (!(latitude instanceof Number) || !(longitude instanceof Number)) {
            return null;
        }
        final Location location = new Location("configuration");
        location.setLatitude(((Number) latitude).doubleValue());
        location.setLongitude(((Number) longitude).doubleValue());
        return location;
    }

    /**
     * @return the form's additional texts as JSON, null when none.
     */
    public String getAdditionalTexts() {
        return text("additionalTexts");
    }

    /**
     * @return the form's subfields, comma separated, null when none.
     */
    public String getSubfields() {
        return text("subfields");
    }

    /**
     * @return the form's opt-ins as JSON, null when none.
     */
    public String getOptins() {
        return text("optins");
    }

    /**
     * @return the form's fields, comma separated, null when none.
     */
    public String getFields() {
        return text("fields");
    }

    /**
     * @return whether the wallet's badge counts saved items, false when not configured.
     */
    public boolean isBadgeEnabled() {
        return Boolean.TRUE.equals(data.getValue("badgeEnabled"));
    }

    /**
     * @return whether the form's fields are filtered by a form configuration; false here.
     */
    public boolean isFilteringEnabled() {
        return false;
    }

    private String text(final String name) {
        final Object value = data.getValue(name);
        return value != null ? value.toString() : null;
    }
}
