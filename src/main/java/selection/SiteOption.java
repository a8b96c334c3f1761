package selection;

import com.vallera.podifi.android.sdk.model.Site;

/**
 * A choice in the site selection dialog: a site, or none.
 */
public final class SiteOption {

    public final String key;
    public final String text;

    /**
     * @param key the site key, null for the choice of no site
     * @param text the text shown
     */
    public SiteOption(final String key, final String text) {
        this.key = key;
        this.text = text;
    }

    /**
     * @param site the site
     * @return the choice of that site, shown by its name
     */
    public static SiteOption of(final Site site) {
        return new SiteOption(site.getSiteKey(), site.getName());
    }

    /** @return the site key, null for the choice of no site */
    public String getKey() {
        return key;
    }
}
