/*
 * Dispatches an SDK message to one of three handlers chosen by kind, casting the target and the
 * message to the types that handler expects. Kind 0 reports a successful user update with a toast,
 * kind 1 finishes a logout from a form screen, and any other kind handles a server sync for a
 * banner click. A target or message of the wrong type fails with ClassCastException when the
 * message arrives.
 */
package listeners;

import android.view.View;

import app.listing.MainScreenView;
import app.offers.BaseFragment;
import app.offers.FormFragment;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.client.whitelabel.lib.ui.views.BannerView;
import com.vallera.podifi.android.client.whitelabel.lib.utils.MainScreenController;
import com.vallera.podifi.android.client.whitelabel.lib.utils.StringUtils;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ThreadUtils;
import com.vallera.podifi.android.sdk.message.LogoutConsumerMessage;
import com.vallera.podifi.android.sdk.message.MessageListener;
import com.vallera.podifi.android.sdk.message.SyncWithServerMessage;
import com.vallera.podifi.android.sdk.message.UpdateConsumerMessage;

import java.util.Objects;

/**
 * Listener for the update consumer, logout and sync with server callbacks, chosen by kind
 */
public final class ActionListener implements MessageListener {

    // =============================================================================================
    // === Fields
    // =============================================================================================
    public final int kind;
    /**
     * Untyped receiver whose expected class depends on kind.
     */
    public final Object target;

    // =============================================================================================
    // === Constructors
    // =============================================================================================
    public ActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // =============================================================================================
    // === Methods
    // =============================================================================================
    @Override
    public final void onMessage(Object object) {
        switch (kind) {
            case 0:
                WhiteLabelApplication app = (WhiteLabelApplication) this.target;
                UpdateConsumerMessage updateConsumerMessage = (UpdateConsumerMessage) object;
                Objects.requireNonNull(app);
                // Non-success results show nothing, and the toast appears only if the main
                // activity is still available.
                if (updateConsumerMessage.getType() == UpdateConsumerMessage.Type.SUCCESS) {
                    WhiteLabelMainActivity activity = app.mainActivityRef.get();
                    if (activity != null) {
                        View view = activity.getContentView();
                        ThreadUtils.showToast(StringUtils.getString(activity, R.string.EE_UPDATED_USER_SUCCESS_MESSAGE), view.getContext());
                    }
                }
                break;
            case 1:
                // The target must be a FormFragment even though it is used through BaseFragment.
                BaseFragment formFragment = (FormFragment) this.target;
                LogoutConsumerMessage logoutConsumerMessage = (LogoutConsumerMessage) object;
                // Progress is hidden before the result is checked, so it also goes away on
                // failure.
                formFragment.hideProgress();
                if (logoutConsumerMessage.getType() == LogoutConsumerMessage.Type.SUCCESS) {
                    // The session is cleared before the activity is told about the logout.
                    formFragment.getApp().clearSession();
                    WhiteLabelMainActivity activity = (WhiteLabelMainActivity) formFragment.activity;
                    activity.onLoggedOut();
                }
                break;
            // Any kind other than 0 or 1 lands here.
            default:
                MainScreenController.BannerClickListener bannerClickListener = (MainScreenController.BannerClickListener) this.target;
                SyncWithServerMessage syncWithServerMessage = (SyncWithServerMessage) object;
                if (syncWithServerMessage.getType() == SyncWithServerMessage.Type.SUCCESS) {
                    bannerClickListener.app.syncStatus.onSyncSucceeded();
                    // On success the search result inside the sync message is passed straight to
                    // the application.
                    bannerClickListener.app.handleSearchResult(syncWithServerMessage.getSearchResultMessage(), false);
                    MainScreenView mainScreenView = bannerClickListener.controller.screen;
                    // The screen can be null, so progress is hidden only if it exists.
                    if (mainScreenView != null) {
                        mainScreenView.hideProgress();
                    }
                } else {
                    bannerClickListener.app.syncStatus.onSyncFailed();
                    MainScreenView mainScreenView = bannerClickListener.controller.screen;
                    if (mainScreenView != null) {
                        mainScreenView.hideProgress();
                    }
                }

                MainScreenController presenter = bannerClickListener.controller;
                BannerView bannerView = bannerClickListener.banner;
                // Checking here makes a null controller fail on the calling thread instead of
                // inside the posted task.
                Objects.requireNonNull(presenter);
                // The banner is refreshed on the main thread after both success and failure.
                ThreadUtils.runOnMainThread(() -> presenter.refreshBanner(bannerView));
                break;
        }
    }
}
