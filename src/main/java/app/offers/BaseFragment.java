package app.offers;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.ActivityHost;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.BaseActivity;
import com.vallera.podifi.android.client.whitelabel.lib.utils.SearchHelper;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ThreadUtils;
import com.vallera.podifi.android.sdk.PodifiSdk;

import app.listing.MainScreenView;

/**
 * Base of the app's screens: reaches the application, the SDK client and the host, and shows
 * progress through the activity.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The activity this screen is attached to, null before it is attached.
     */
    public FragmentActivity activity;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        activity = requireActivity();
    }

    /**
     * @return the application
     */
    public WhiteLabelApplication getApp() {
        return WhiteLabelApplication.get(activity);
    }

    /**
     * @return the SDK client
     */
    public PodifiSdk getSdk() {
        return getApp().sdk;
    }

    /**
     * @return the host of this screen, which implements every screen's Host
     */
    public MainScreenView getCallback() {
        return ((ActivityHost) activity).getMainScreenView();
    }

    /**
     * Shows the activity's progress view with no text.
     */
    public void showProgress() {
        showProgress(null);
    }

    /**
     * Shows the activity's progress view.
     *
     * @param message the text to show with it, null for none
     */
    public void showProgress(final String message) {
        ((BaseActivity) activity).showProgress(message);
    }

    /**
     * Hides the activity's progress view.
     */
    public void hideProgress() {
        ((BaseActivity) activity).hideProgress();
    }

    /**
     * Goes back to the screen before this one.
     */
    public void closeFragment() {
        getParentFragmentManager().popBackStack();
    }

    /**
     * Hides the soft keyboard.
     */
    public void hideKeyboard() {
        ThreadUtils.hideKeyboard(activity);
    }

    /**
     * @return what runs the searches of this screen's search view, null for a screen without one
     */
    public SearchHelper getSearchHelper() {
        return new SearchHelper(getCallback());
    }
}
