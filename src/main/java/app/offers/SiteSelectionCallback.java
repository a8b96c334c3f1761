package app.offers;

import android.content.DialogInterface;

import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ThreadUtils;
import com.vallera.podifi.android.sdk.model.Site;

import java.util.List;

import selection.SiteOption;

/**
 * A callback handler for site selections.
 */
public final class SiteSelectionCallback extends SiteSelectionDialog.SiteSelectionListener
{
    /**
     * The form fragment that gets the chosen site. Its state, activity and arguments are also read
     * here.
     */
    public final FormFragment fragment;

    /**
     * Construct a new listener.
     *
     * @param fragment The form fragment.
     */
    public SiteSelectionCallback(final FormFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Dismiss the keyboard when the fragment state is active.
     *
     * @param dialog The dialog being dismissed.
     */
    @Override
    public final void onDialogDismissed(final DialogInterface dialog)
    {
        if (fragment.state != null && fragment.state.active)
        {
            ThreadUtils.dismissKeyboard(fragment.activity);
        }
    }

    /**
     * Clear the selected site.
     *
     * @param dialog The dialog used.
     */
    @Override
    public final void clearSelectedSite(final SiteSelectionDialog dialog)
    {
        dialog.dismiss();
        // Only the stored "site" argument is removed. The fragment's selected site is not changed
        // here.
        fragment.arguments.remove("site");
    }

    /**
     * Process the selected site.
     *
     * @param dialog The dialog used.
     * @param option The selected option.
     */
    @Override
    public final void onSiteSelected(final SiteSelectionDialog dialog, final SiteOption option)
    {
        dialog.dismiss();
        // A null key is the "no site" option and clears the selection on the fragment.
        if (option.getKey() == null)
        {
            FormFragment.setSelectedSite(fragment, null);
        }
        else
        {
            WhiteLabelApplication application = fragment.getApp();
            if (application != null)
            {
                // Only filtered sites are searched. If no key matches or the application is gone,
                // nothing is selected, though the dialog is already dismissed.
                List<Site> sites = application.contentCache.getFilteredSites();
                for (Site site : sites)
                {
                    // The first site whose key equals the option key wins, and later duplicates
                    // are ignored.
                    if (site.getSiteKey().equals(option.getKey()))
                    {
                        FormFragment.setSelectedSite(fragment, site);
                        return;
                    }
                }
            }
        }
    }
}
