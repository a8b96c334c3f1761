package app.offers;

import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

/**
 * Shows the form's favourite site list once the sites are refreshed.
 */
public final class RefreshRunnable implements Runnable
{
    /**
     * The form that shows the list.
     */
    public final FormFragment fragment;

    /**
     * The application whose sites were refreshed.
     */
    public final WhiteLabelApplication app;

    /**
     * Whether the click asked for a forced reload.
     */
    public final boolean forceReload;

    /**
     * The activity whose UI thread shows the list.
     */
    public final WhiteLabelMainActivity activity;

    /**
     * Construct a new refresh callback.
     *
     * @param owner The form that shows the list.
     * @param application The application whose sites are refreshed.
     * @param forceRefresh Whether the click asked for a forced reload.
     * @param mainActivity The activity whose UI thread shows the list.
     */
    public RefreshRunnable(final FormFragment owner, final WhiteLabelApplication application, final boolean forceRefresh,
                           final WhiteLabelMainActivity mainActivity)
    {
        fragment = owner;
        app = application;
        forceReload = forceRefresh;
        activity = mainActivity;
    }

    /**
     * Show the site list on the UI thread.
     */
    @Override
    public void run()
    {
        activity.runOnUiThread(fragment::showSiteDialog);
    }
}
