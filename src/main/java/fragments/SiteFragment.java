package fragments;

import app.offers.SiteDetailFragment;

/**
 * The site screen: the site detail, under the name that analytics gives a site's screen.
 */
public class SiteFragment extends SiteDetailFragment {
}
