package te;

/**
 * The site map's state that outlives its screen: the site whose marker is selected.
 */
public final class MapState {

    private String selectedSiteId;

    /**
     * @return the key of the selected site, null when none is selected
     */
    public String getSelectedSiteId() {
        return selectedSiteId;
    }

    /**
     * @param siteId the key of the selected site, null to select none
     */
    public void setSelectedSiteId(final String siteId) {
        selectedSiteId = siteId;
    }
}
