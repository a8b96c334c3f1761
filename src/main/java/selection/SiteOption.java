package selection;

/**
 * A choice of the site dialog: a site, or none when its key is null.
 */
public final class SiteOption {

    private final String key;
    private final String name;

    /**
     * @param key the site's key, null for no site
     * @param name the text shown
     */
    public SiteOption(final String key, final String name) {
        this.key = key;
        this.name = name;
    }

    /**
     * @return the site's key, null for no site
     */
    public String getKey() {
        return key;
    }

    /**
     * @return the text shown
     */
    public String getName() {
        return name;
    }
}
