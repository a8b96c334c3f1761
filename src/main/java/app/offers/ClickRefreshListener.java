package app.offers;

import android.view.View;

import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

/**
 * Handle a refresh click.
 */
public final class ClickRefreshListener implements View.OnClickListener
{
    public final FormFragment fragment;

    public final WhiteLabelApplication app;

    /**
     * Passed on to the refresh callback.
     */
    public final boolean forceReload;

    /**
     * Construct a new on click refresh.
     *
     * @param owner The fragment using the listener.
     * @param application The application used to provide state.
     * @param forceRefresh Passed on to the refresh callback.
     */
    public ClickRefreshListener(final FormFragment owner, final WhiteLabelApplication application, final boolean forceRefresh)
    {
        fragment = owner;
        app = application;
        forceReload = forceRefresh;
    }

    /**
     * Activate the refresh.
     *
     * @param v The view used.
     */
    @Override
    public final void onClick(final View v)
    {
        WhiteLabelMainActivity activity = (WhiteLabelMainActivity)fragment.activity;

        // Without an attached activity the click does nothing.
        if (activity != null)
        {
            // Progress is reset only when there are no filtered sites yet.
            if (app.contentCache.getFilteredSites().isEmpty())
            {
                fragment.resetProgress();
            }

            // The refresh is requested whether or not sites are cached. The force flag and the
            // activity go with it.
            app.refreshSites(new RefreshRunnable(fragment, app, forceReload, activity));
        }
    }
}
