/*
 * Gathers the callback interfaces of many fragments, panels and helpers into one contract for the
 * main screen, so each of them can call a single host. It also adds screen-level operations of its
 * own: progress indication, running a search, and dialogs for site choice, app updates, sign-in
 * state and account updates. It covers navigation to the welcome and home screens too. An
 * implementer must supply every inherited host method as well as these.
 */
package app.listing;

import android.content.Context;

import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.client.whitelabel.lib.ui.views.LoyaltyTrailMapView;
import com.vallera.podifi.android.client.whitelabel.lib.utils.DialogClickListener;
import com.vallera.podifi.android.client.whitelabel.lib.utils.GoogleSignInHelper;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ScreenResourceForwarder;
import com.vallera.podifi.android.sdk.model.Site;

import java.util.List;

import app.offers.CategoriesFragment;
import fragments.Dialogs;
import app.offers.FormFragment;
import app.offers.MainFragment;
import app.offers.MyStuffFragment;
import app.offers.NearbyFragment;
import app.offers.OfferFragment;
import app.offers.PaymentFragment;
import app.offers.ProfileFragment;
import app.offers.SearchFragment;
import app.offers.SettingsFragment;
import app.offers.SignInFragment;
import app.offers.SiteDetailFragment;
import app.offers.WalletFragment;
import app.offers.WebViewInfoFragment;
import panels.Panel;
import screens.ChoiceDialogOptions;

public interface MainScreenView extends MainFragment.Host, LoyaltyTrailMapView.Navigator, SiteDetailFragment.Host,
        OfferFragment.Host, PaymentFragment.Host, ProfileFragment.Host, WalletFragment.Host,
        SignInFragment.Host, SettingsFragment.Host, FormFragment.Host,
        MyStuffFragment.Host, SearchFragment.Host, NearbyFragment.Host,
        ScreenResourceForwarder.ForwardingNavigator, CategoriesFragment.Host, Panel.Host, WhiteLabelMainActivity.Host,
        WebViewInfoFragment.Host, GoogleSignInHelper.SignInCallback
{
    /**
     * Takes the message to present while work runs; hideProgress ends that state.
     */
    void showProgress(String activityMessage);
    void hideProgress();

    /**
     * Starts a search for the given term from the screen itself, apart from any fragment.
     */
    void executeSearch(String term);

    /**
     * Receives the candidate sites the user picks a favorite from, plus the context to build the
     * dialog with.
     */
    void showChooseFavoriteSiteDialog(Context context, List<Site> sites);

    void showAppUpdateAvailableDialog(Context context);

    void showAppUpdateRequiredDialog(Context context);

    /**
     * Shows an alert with a title, message and one button with text.
     *
     * @param title the alert title
     * @param message the alert message
     * @param okText the button text
     * */
    public void showAlert(String title, String message, String okText);

    /**
     * Variant without arguments; the overload below also receives a message id.
     */
    void showNotLoggedInDialog();

    void showNotLoggedInDialog(int messageId);

    /**
     * Redeclared from an inherited host interface, so one implementation serves every interface
     * that declares it.
     */
    @Override
    void showMembershipCard();

    /**
     * The push flag is passed through as given; its effect is left to the implementer.
     */
    void showWelcome(final boolean push);

    void showHome(final boolean push);

    /**
     * Three variants exist because the account update prompt differs by how the user signed in:
     * plain, Facebook or Google.
     */
    void showAccountUpdateRequiredDialog();

    void showAccountUpdateRequiredDialogForFacebookLogin();

    void showAccountUpdateRequiredDialogForGoogleLogin();

    /**
     * The listener receives the user's choice; cancelable and isPrimary are passed through to the
     * dialog unchanged.
     */
    void showSingleChoiceDialog(DialogClickListener dialogClickListener, String okText, String cancelText, String message, boolean cancelable, boolean isPrimary, ChoiceDialogOptions.Option choice);
    /**
     * Returns the listener to connect to the dialog identified by the given tag.
     */
    Dialogs.DialogListener dialogListenerFor(String dialogTag);

    void onBarcodeScanResult(String result);
}
