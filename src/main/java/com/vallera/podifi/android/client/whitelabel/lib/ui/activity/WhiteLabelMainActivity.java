/*
 * The main screen's activity sets up its layout, panel, progress view, dialog manager, forwarder
 * and app indexing, then publishes itself to the application through a weak reference. On first
 * creation it shows the home screen and handles the launch intent's link and the push a
 * notification carried; on every creation it compares the app version with the configuration's
 * minimum and latest versions. MainScreen receives the screens' callbacks and turns them into
 * fragment transactions through showFragment. Callbacks that SDK answers or background services
 * reach first go through runOnUiThread. FlowController records the back stack depth at which a
 * screen sent the consumer to sign in, so that finishing the login returns there instead of
 * opening the profile.
 */
package com.vallera.podifi.android.client.whitelabel.lib.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ActionCallback;
import com.vallera.podifi.android.client.whitelabel.lib.utils.AnalyticsTracker;
import com.vallera.podifi.android.client.whitelabel.lib.utils.AppIndexingCallback;
import com.vallera.podifi.android.client.whitelabel.lib.utils.AppIndexingReporter;
import com.vallera.podifi.android.client.whitelabel.lib.utils.AppVersionUtils;
import com.vallera.podifi.android.client.whitelabel.lib.utils.BeaconPermissionHelper;
import com.vallera.podifi.android.client.whitelabel.lib.utils.DialogClickListener;
import com.vallera.podifi.android.client.whitelabel.lib.utils.DialogManager;
import com.vallera.podifi.android.client.whitelabel.lib.utils.DialogResultListener;
import com.vallera.podifi.android.client.whitelabel.lib.utils.DisplayAttributes;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ForwardOrigin;
import com.vallera.podifi.android.client.whitelabel.lib.utils.GoogleSignInHelper;
import com.vallera.podifi.android.client.whitelabel.lib.utils.HeroImageUtils;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ProviderInstallCallback;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceItem;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ScreenResourceForwarder;
import com.vallera.podifi.android.client.whitelabel.lib.utils.StringUtils;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ThreadUtils;
import com.vallera.podifi.android.sdk.message.LoginConsumerMessage;
import com.vallera.podifi.android.sdk.message.SearchResultMessage;
import com.vallera.podifi.android.sdk.model.AccessToken;
import com.vallera.podifi.android.sdk.model.AccessTokenType;
import com.vallera.podifi.android.sdk.model.Configuration;
import com.vallera.podifi.android.sdk.model.Consumer;
import com.vallera.podifi.android.sdk.model.HeroImage;
import com.vallera.podifi.android.sdk.model.HeroImageScreen;
import com.vallera.podifi.android.sdk.model.Invite;
import com.vallera.podifi.android.sdk.model.LoyaltyScheme;
import com.vallera.podifi.android.sdk.model.Offer;
import com.vallera.podifi.android.sdk.model.PushMessage;
import com.vallera.podifi.android.sdk.model.RewardTier;
import com.vallera.podifi.android.sdk.model.Search;
import com.vallera.podifi.android.sdk.model.SearchResourceTypes;
import com.vallera.podifi.android.sdk.model.Site;
import com.vallera.podifi.android.sdk.model.Tag;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.listing.MainScreenView;
import app.offers.CategoriesFragment;
import app.offers.ConfirmDialogFragment;
import app.offers.FormFragment;
import app.offers.MainFragment;
import app.offers.OfferDetailBaseFragment;
import app.offers.RfpFragment;
import app.offers.SearchFragment;
import app.offers.SettingsFragment;
import app.offers.SignInFragment;
import app.offers.SiteDetailFragment;
import app.offers.SiteSelectionDialog;
import app.offers.WalletFragment;
import app.offers.WebViewInfoFragment;
import app.push.OfferEvent;
import app.push.PushHandler;
import app.push.PushHolder;
import display.Displayables;
import fragments.Dialogs;
import fragments.HomeFragment;
import panels.Panel;
import screens.ChoiceDialogOptions;
import selection.SiteOption;
import v1.NotificationHelper;

/**
 * The main screen: shows the home screen and hosts every other screen in its fragment container,
 * with its panel, its progress view and the dialogs of DialogManager.
 */
public class WhiteLabelMainActivity extends BaseActivity implements ActivityHost {

    /**
     * Set in onCreate, so it is null until then; getCurrentLocation and every MainScreen method
     * read it.
     */
    public WhiteLabelApplication app;
    /**
     * Built in onCreate on the support fragment manager; MainScreen shows its confirm and cancel
     * dialogs through it.
     */
    public DialogManager dialogHelper;
    /**
     * Wraps the act_main_panel view; hideTools moves it to Panel.STATE_HIDDEN.
     */
    public Panel panel;
    /**
     * The root of the layout; lower dialogs take their height from it.
     */
    public View rootView;
    /**
     * Bound to the main looper, so work posted to it runs on the UI thread whichever thread posts
     * it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * @return the device's location as the app knows it, null when unknown
     */
    public Location getCurrentLocation() {
        // Reads the application field, so this only works once onCreate has run.
        return app.getLastLocation();
    }

    /**
     * Host, navigator and callback of every screen.
     */
    public final MainScreen mainScreen = new MainScreen();
    /**
     * The sign-in flow that a screen sent the consumer on.
     */
    public final FlowController flowController = new FlowController();
    /**
     * Signs in with Google; its result comes back to onActivityResult.
     */
    public final GoogleSignInHelper googleSignInHelper = new GoogleSignInHelper(this);
    /**
     * Opens the app's page in the store.
     */
    public final DialogClickListener updateClickListener = () -> startActivity(
            new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    /**
     * Opens the screens that pushes, links and hero images name.
     */
    public ScreenResourceForwarder forwarder;
    /**
     * Reports the items viewed and takes the app's links in.
     */
    public AppIndexingCallback appIndexing;

    /**
     * What the main screen asks of its host.
     */
    public interface Host {
        /**
         * MainScreen implements this, because MainScreenView extends this Host.
         */
        void onWhiteLabelMainActivityAzureTokenError();

        /**
         * MainScreen ends the session here the same way a logout ends it.
         */
        void onWhiteLabelMainActivitySdkLogout();
    }

    /**
     * The order of the steps matters: views first, then the application reference, then the
     * objects that take mainScreen, and only then the first screen and the push.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which return null without
        // it.
        setContentView(R.layout.activity_main);
        rootView = findViewById(R.id.act_main_root);
        // showProgress and hideProgress in BaseActivity use this view without a null check, so it
        // must be set before any screen asks for progress.
        progressView = findViewById(R.id.act_main_progress);
        progressText = findViewById(R.id.act_main_progress_text);
        panel = new Panel(findViewById(R.id.act_main_panel));
        // Assigned before anything below that reads app, such as the forwarder, the analytics
        // callbacks and the version checks.
        app = getWhiteLabelApplication();
        // A weak reference, so the application holding it does not keep a destroyed activity
        // alive; readers must allow for get() returning null.
        app.mainActivityRef = new WeakReference<>(this);
        // BaseActivity's sign-in callback is the main screen, so Google sign-in outcomes reach the
        // MainScreen callbacks.
        signInCallback = mainScreen;
        dialogHelper = new DialogManager(this, getSupportFragmentManager(), app);
        // The forwarder must exist before appIndexing, which takes it, and before the push below,
        // which showPush hands to it.
        forwarder = new ScreenResourceForwarder(this, mainScreen, app.sdk, app.contentCache);
        appIndexing = new AppIndexingReporter(this, forwarder);
        // The false flag limits the callbacks to fragments of this manager, not their child
        // fragments. Each resumed fragment is logged twice: once with its arguments and once as a
        // screen view, both keyed by the screen that its simple class name maps to.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(final FragmentManager fragmentManager, final Fragment fragment) {
                final AnalyticsTracker.Screen screen = AnalyticsTracker.Screen.fromClassName(fragment.getClass().getSimpleName());
                app.analytics.logScreen(screen, fragment.getArguments());
                app.analytics.logScreenView(WhiteLabelMainActivity.this, screen);
            }
        }, false);
        // On recreation the fragment manager restores the screens itself, so home is not added a
        // second time and the launch intent's push is not shown again.
        if (savedInstanceState == null) {
            // false keeps home as the base screen, off the back stack, so backing out of home
            // leaves the activity.
            mainScreen.showHome(false);
            appIndexing.handleIntent(getIntent());
            // SplashScreenActivity copies its own intent's extras into the intent that opens this
            // activity, which is how a notification's push gets here.
            final PushHolder push = getIntent().getParcelableExtra(NotificationHelper.EXTRA_PUSH);
            if (push != null) {
                // A notification's tap opens its push as the card's open button does.
                if (1 == push.getOriginator()) {
                    // Only a push whose originator is 1 is handed to the SDK before it is shown; a
                    // push with any other originator is only shown.
                    handlePushHolder(push);
                }
                // Every push carried by the intent is shown, whatever its originator.
                showPush(push);
            }
        }
        // Falls back to the default configuration when none is stored, so the version checks
        // always have a configuration to read.
        final Configuration configuration = app.contentCache.getConfigurationOrDefault().data;
        // The two checks are exclusive: if the app is below minimumAppVersion, only the blocking
        // update dialog shows and latestAppVersion is not checked; if it is at or above the
        // minimum but below the latest, only the dismissible dialog shows.
        if (!AppVersionUtils.isAtLeastMinimumVersion((String) configuration.getValue("minimumAppVersion"), app)) {
            mainScreen.showAppUpdateRequiredDialog(this);
        } else if (!AppVersionUtils.isAtLeastMinimumVersion((String) configuration.getValue("latestAppVersion"), app)) {
            mainScreen.showAppUpdateAvailableDialog(this);
        }
        // Runs on every creation, recreations included, unlike the home screen and push handling
        // above.
        new ProviderInstallCallback(this).installProvider();
        // Asked on every creation; the callback from BeaconPermissionHelper receives the outcome
        // of the location permission request.
        app.permissionManager.requestLocationPermission(this,
                new BeaconPermissionHelper(app, this, mainScreen).getNotificationCheckCallback());
    }

    @Override
    public MainScreenView getMainScreenView() {
        return mainScreen;
    }

    /**
     * @return the panel of the main screen
     */
    public Panel getPanel() {
        return panel;
    }

    /**
     * @return the handler of the main thread
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * @return true while the consumer is on their way through sign-in from another screen
     */
    public boolean hasPendingFlow() {
        // -1 means no flow, so a flow started at depth 0 (home alone, which is not on the back
        // stack) still counts as pending.
        return flowController.start >= 0;
    }

    /**
     * Brings the consumer back to the screen that sent them to sign in.
     */
    public final class FlowController {
        /**
         * The back stack depth of the screen that sent the consumer to sign in, -1 when none did.
         */
        public int start = -1;

        /**
         * Starts a flow from the screen shown now.
         */
        public void startFlow() {
            // Example: with home alone the count is 0, so start becomes 0; the sign-in screen then
            // adds entry 1, and a register form opened from it adds entry 2.
            start = getSupportFragmentManager().getBackStackEntryCount();
        }

        /**
         * Goes back to the screen that started the flow, and ends the flow.
         */
        public void finishFlow() {
            // popBackStackImmediate pops right away, so the count drops on each pass; the
            // asynchronous popBackStack would leave the count unchanged and the loop would never
            // end. With start 0 and two entries, two pops return to home.
            while (getSupportFragmentManager().getBackStackEntryCount() > start) {
                getSupportFragmentManager().popBackStackImmediate();
            }
            // Reset so that a later login with no screen waiting opens the profile instead.
            start = -1;
        }
    }

    /**
     * @return the root of the layout
     */
    public View getContentView() {
        return rootView;
    }

    /**
     * Shows the welcome screen in place of the profile once the consumer has logged out.
     */
    public void onLoggedOut() {
        // Callers include SDK answers on the SDK's thread, and fragment transactions must happen
        // on the UI thread.
        runOnUiThread(() -> {
            // Removes the top entry, the profile the logout was done from, before the welcome
            // screen goes on top of what lies beneath.
            getSupportFragmentManager().popBackStack();
            mainScreen.showWelcome(true);
        });
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Links that arrive while this activity exists come through here; the extras of the new
        // intent are not read.
        appIndexing.handleIntent(intent);
    }

    /**
     * Hides the panel of the consumer's tools once they have logged out.
     */
    public void hideTools() {
        panel.setState(Panel.STATE_HIDDEN);
    }

    /**
     * Logs in the consumer of the Google account the sign-in answered with.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the super call alone.
        if (requestCode == googleSignInHelper.getRequestCode()) {
            // The Task carries either the signed-in account or the failure; a cancelled sign-in
            // also counts as unsuccessful.
            final Task<GoogleSignInAccount> signIn = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (signIn.isSuccessful()) {
                showProgress(null);
                // The SDK answers on its own thread, so each answer is posted to the main thread
                // before this listener sees it.
                final GoogleSignInHelper.LoginMessageListener listener = new GoogleSignInHelper.LoginMessageListener(this);
                app.sdk.loginConsumer((LoginConsumerMessage message) -> ThreadUtils.runOnMainThread(() -> listener.onMessage(message)),
                        new AccessToken.Builder().setType(AccessTokenType.GOOGLE).setAccessToken(signIn.getResult().getIdToken()).build());
            } else {
                // A failed or cancelled Google sign-in ends with an error message and no progress
                // view shown.
                ThreadUtils.showError(R.string.EE_LOGIN_REGISTER_FAILED, this);
            }
        }
    }

    /**
     * Shows a push message: as a dialog card when it asks for one, whose confirm button forwards
     * to the screen it names; else it forwards there at once.
     *
     * @param pushHolder the push message
     */
    public void showPush(final PushHolder pushHolder) {
        // PushMessagingService calls this from a FirebaseMessagingService callback, which runs off
        // the main thread, so the forwarding is posted to the UI thread.
        runOnUiThread(() -> forwarder.forwardRequest(pushHolder));
    }

    /**
     * Hands a push message that the consumer chose to open to the SDK when it names an offer or a
     * loyalty scheme, which the SDK then issues to the wallet.
     *
     * @param pushHolder the push message
     */
    public void handlePushHolder(final PushHolder pushHolder) {
        // The forwarder names a push whose item has a hero image by that image (MENUBAR, its key).
        final HeroImage hero = HeroImageScreen.MENUBAR.name().equals(pushHolder.getScreen())
                ? HeroImageUtils.findMenuImage(app.contentCache, pushHolder.getResource()) : null;
        // A hero image's own screen wins over the push's screen name. Example: screen "MENUBAR"
        // whose resource is the key of a hero image with screen OFFER is handled as an offer with
        // the hero's resource.
        final HeroImageScreen screen = hero != null ? hero.getScreen() : HeroImageUtils.screenFromName(pushHolder.getScreen());
        final boolean offer = screen == HeroImageScreen.OFFER;
        // LOYALTY and POINT both count as loyalty schemes; a push naming any other screen is not
        // handed to the SDK.
        if (offer || screen == HeroImageScreen.LOYALTY || screen == HeroImageScreen.POINT) {
            final Map<String, String> data = new HashMap<>();
            // Example: an OFFER push with resource "k1" gives {"offerKey": "k1"} and NEW_OFFER; a
            // LOYALTY push with resource "k2" gives {"loyaltySchemeKey": "k2"} and NEW_STAMPCARD.
            data.put(offer ? "offerKey" : "loyaltySchemeKey", hero != null ? hero.getResource() : pushHolder.getResource());
            new PushHandler(app, new PushMessage(data), offer ? OfferEvent.NEW_OFFER : OfferEvent.NEW_STAMPCARD).handle();
        }
    }

    /**
     * Opens a web page: in the browser when the hero image it came from asks for a browser tab,
     * else in the web page screen.
     *
     * @param title the title shown above the page
     * @param url the page
     * @param post true to load the page with a POST
     * @param origin where the request came from
     */
    public void showWebPage(final String title, final String url, final boolean post, final ForwardOrigin origin) {
        // The attributes are worked out on the calling thread; only the navigation is posted to
        // the UI thread.
        final DisplayAttributes attributes = origin.heroImage == null ? DisplayAttributes.withToolbarAndSites()
                : DisplayAttributes.fromHero(origin.heroImage);
        runOnUiThread(() -> {
            // In the browser the URL opens with a plain view intent, so the post flag only reaches
            // the web page screen.
            if (attributes.getUseBrowserTab()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                showFragment(WebViewInfoFragment.newInstance(title, url, post, attributes), true);
            }
        });
    }

    /**
     * Shows a screen in the fragment container.
     *
     * @param fragment the screen
     * @param addToBackStack true to come back to the current screen with back (the entry is named after the screen's class)
     */
    public void showFragment(final Fragment fragment, final boolean addToBackStack) {
        // The fragment's simple class name serves both as its tag and as its back stack entry's
        // name, and showProfile pops to the sign-in screen by that name.
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName());
        // Without the back stack, back does not return to the screen being replaced.
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        // commit runs asynchronously, so right after this call findFragmentById still returns the
        // screen being replaced.
        transaction.commit();
    }

    /**
     * Host, navigator and callback of every screen: the main screen's part of each screen's Host.
     * It is a class of its own because MainScreenView extends this activity's Host. Listeners call
     * some of its methods from SDK answers, on the SDK's thread: those change the screen or show a
     * dialog on the UI thread, where fragments must be made (BaseActivity shows and hides the
     * progress view there, and DialogManager posts its dialogs there).
     */
    public final class MainScreen implements MainScreenView {

        @Override
        public void showNotLoggedInDialog() {
            // The default message; the overload lets a screen name a more specific one.
            showNotLoggedInDialog(R.string.EE_NOT_LOGGED_IN_MESSAGE);
        }

        @Override
        public void showNotLoggedInDialog(final int code) {
            // Tagged "not_logged_in"; the confirm button sends the consumer to sign in.
            dialogHelper.showDialog(new DialogResultListener() {
                @Override
                public void onConfirm() {
                    // The flow starts before the welcome screen is pushed, so the recorded depth
                    // is that of the screen that asked, and finishing the login pops back to it.
                    flowController.startFlow();
                    showWelcome(true);
                }

                @Override
                public void onCancel() {
                    // The dialog just closes.
                }
            }, getString(R.string.EE_NOT_LOGGED_IN_TITLE), getString(code), getString(R.string.EE_NOT_LOGGED_IN_ACTION),
                    getString(R.string.EE_DIALOG_CLOSE), true, "not_logged_in");
        }

        @Override
        public void onWelcomePrivacyPolicyClicked() {
        }

        @Override
        public void onWelcomeTermsAndConditionsClicked() {
        }

        @Override
        public void showWelcome(final boolean addToBackStack) {
            // SignInFragment's back stack entry is named after its class, which is what
            // showProfile pops to.
            showFragment(new SignInFragment(), addToBackStack);
        }

        @Override
        public void showHome(final boolean addToBackStack) {
            showFragment(new HomeFragment(), addToBackStack);
        }

        @Override
        public void showProgress(final String message) {
            // Qualified with the activity, because an unqualified call would call this method
            // again.
            WhiteLabelMainActivity.this.showProgress(message);
        }

        @Override
        public void hideProgress() {
            WhiteLabelMainActivity.this.hideProgress();
        }

        @Override
        public void onSiteDetailHeaderImageClicked() {
        }

        @Override
        public void onSiteDetailBarcodeClicked() {
        }

        @Override
        public void onSiteDetailNavigateToSiteClicked(final Site site) {
        }

        @Override
        public void onSiteLocatorSiteDetailClicked(final Site site, final boolean fromSiteLocator) {
            // fromSiteLocator does not change which screen opens.
            showFragment(SiteDetailFragment.forSite(site), true);
        }

        @Override
        public void onLoyaltyTrailMapViewSiteClicked(final Site site, final String transactionId) {
            showFragment(SiteDetailFragment.forSite(site), true);
        }

        @Override
        public boolean onMenuClick(final HeroImage heroImage) {
            // Logs the click with the hero's key before forwarding; the result is the forwarder's
            // answer.
            app.analytics.logEventWithValues(AnalyticsTracker.Event.MENU_CLICKED, heroImage.getHeroImageKey());
            return forwarder.forwardHeroImage(heroImage, ForwardOrigin.fromHeroImage(heroImage));
        }

        @Override
        public boolean onScreenResourceForwardingToFlypayIfLoggedIn() {
            return false;
        }

        @Override
        public void onScreenResourceForwardingShowDialog(final DialogClickListener dialogClickListener, final PushHolder pushHolder) {
            // The confirm button forwards the push and the close button reports a refusal; the tag
            // joins the push's screen and resource, e.g. "push:OFFER:k1".
            dialogHelper.showDialog(new DialogResultListener() {
                @Override
                public void onConfirm() {
                    dialogClickListener.onPositiveClick();
                }

                @Override
                public void onCancel() {
                    dialogClickListener.onNegativeClick();
                }
            }, pushHolder.getTitle(), pushHolder.getMessage(), getString(R.string.EE_PUSH_OPEN),
                    getString(R.string.EE_DIALOG_CLOSE), true, "push:" + pushHolder.getScreen() + ":" + pushHolder.getResource());
        }

        @Override
        public void onScreenResourceForwardingStarted() {
            // Logged with no values.
            app.analytics.logEvent(AnalyticsTracker.Event.PUSH_OPENED, null);
        }

        @Override
        public void onScreenResourceForwardingFailed() {
            ThreadUtils.showMessage(R.string.EE_FORWARDING_FAILED, WhiteLabelMainActivity.this);
        }

        @Override
        public void onScreenResourceForwardingToCharge() {
        }

        @Override
        public void onScreenResourceForwardingAsMenuClick(final HeroImage heroImage) {
            // Goes through onMenuClick, so MENU_CLICKED is logged for forwards of this kind as
            // well; its result is ignored.
            onMenuClick(heroImage);
        }

        @Override
        public void onScreenResourceForwardingToHome() {
            // The forwarder may call this from an SDK answer, so the fragment transaction is
            // posted to the UI thread.
            runOnUiThread(() -> showHome(true));
        }

        @Override
        public void onScreenResourceForwardingToInvite() {
            runOnUiThread(() -> showFragment(new RfpFragment(), true));
        }

        @Override
        public void onScreenResourceForwardingToBrowse() {
            runOnUiThread(() -> showFragment(new CategoriesFragment(), true));
        }

        @Override
        public void onScreenResourceForwardingToBrowseTag(final Tag tag) {
            // A null tag opens the full category list rather than a search.
            runOnUiThread(() -> showFragment(tag != null ? SearchFragment.newInstance(null, tag.getTagKey()) : new CategoriesFragment(), true));
        }

        /**
         * The forward origin is passed on into the wallet screen's arguments.
         */
        @Override
        public void onScreenResourceForwardingToWallet(final ForwardOrigin forwardOrigin) {
            runOnUiThread(() -> showFragment(WalletFragment.newInstance(forwardOrigin), true));
        }

        @Override
        public void onScreenResourceForwardingToSite(final ResourceItem displayable, final ForwardOrigin forwardOrigin) {
            // Only the site of the item is used; the origin is ignored.
            runOnUiThread(() -> showFragment(SiteDetailFragment.forSite(displayable.getSite()), true));
        }

        @Override
        public void onScreenResourceForwardingToOfferView(final ResourceItem displayable, final ForwardOrigin forwardOrigin) {
            runOnUiThread(() -> showFragment(SettingsFragment.newInstance(displayable), true));
        }

        @Override
        public void onScreenResourceForwardingToLoyalty(final ResourceItem displayable, final ForwardOrigin forwardOrigin) {
            runOnUiThread(() -> showFragment(SiteDetailFragment.newInstance(displayable), true));
        }

        @Override
        public void onScreenResourceForwardingToSiteLocator(final ForwardOrigin forwardOrigin) {
            runOnUiThread(() -> showFragment(new MainFragment(), true));
        }

        @Override
        public void onScreenResourceForwardingToSetPassword(final String emailAddress) {
        }

        @Override
        public void onScreenResourceForwardingToWebView(final String targetTitle, final String targetUrl, final boolean post, final ForwardOrigin forwardOrigin) {
            // showWebPage posts its own work to the UI thread, so it is not wrapped here.
            showWebPage(targetTitle, targetUrl, post, forwardOrigin);
        }

        @Override
        public void onScreenResourceForwardingToFacebook(final String targetTitle, final String targetUrl, final ForwardOrigin forwardOrigin) {
            // Social links always open without POST.
            showWebPage(targetTitle, targetUrl, false, forwardOrigin);
        }

        @Override
        public void onScreenResourceForwardingToTwitter(final String targetTitle, final String targetUrl, final ForwardOrigin forwardOrigin) {
            showWebPage(targetTitle, targetUrl, false, forwardOrigin);
        }

        @Override
        public void onScreenResourceForwardingToInstagram(final String targetTitle, final String targetUrl, final ForwardOrigin forwardOrigin) {
            showWebPage(targetTitle, targetUrl, false, forwardOrigin);
        }

        @Override
        public void onScreenResourceForwardingToPromotion(final String promotionCode, final ForwardOrigin forwardOrigin) {
        }

        @Override
        public void onSiteDetailDescriptionHeightObtained(final float descriptionHeight) {
        }

        @Override
        public void onScreenResourceForwardingToUserVerification(final String path) {
        }

        @Override
        public void onScreenResourceForwardingToWelcome(final Boolean withAnimation) {
            // The account entry shows the profile of the consumer signed in.
            runOnUiThread(() -> {
                // The consumer is read on the UI thread, inside the posted work, rather than when
                // the forward was requested.
                if (app.getConsumer() != null) {
                    showProfile();
                } else {
                    showWelcome(true);
                }
            });
        }

        @Override
        public void onLoginFacebookLoginSuccess(final Consumer consumer, final String token) {
            // Facebook, Google and registration logins all end in onLoginComplete.
            onLoginComplete();
        }

        @Override
        public void onLoginForgotPasswordClicked() {
        }

        @Override
        public void onWelcomeRegisterClicked(final View button) {
            // Opens the register form on top of the sign-in screen, and showProfile later removes
            // both.
            showFragment(new FormFragment(), true);
        }

        @Override
        public void onBarcodeScanResult(final String ean) {
        }

        @Override
        public void switchToBarcodeScannerFragment() {
        }

        @Override
        public void onWelcomeLoginClicked() {
        }

        @Override
        public void onLoginConfirmConsumerDeviceNotAllowed() {
        }

        @Override
        public void onGoogleSignInConfirmConsumerDeviceNotAllowed() {
        }

        @Override
        public void onMyStuffItemDeleteClicked(final ResourceItem displayable) {
        }

        @Override
        public void onMyStuffItemClicked(final ResourceItem displayable, final View targetView) {
            // Any item that is not an offer is opened as a loyalty scheme.
            if (displayable.isOffer()) {
                onScreenResourceForwardingToOfferView(displayable, null);
            } else {
                onScreenResourceForwardingToLoyalty(displayable, null);
            }
        }

        @Override
        public void onEmptyWalletGoToWelcomeClicked(final ForwardOrigin forwardOrigin) {
            showWelcome(true);
        }

        @Override
        public void showMembershipCard() {
            // The membership card is the first loyalty card of the wallet, else the wallet.
            for (final ResourceItem item : app.contentCache.getMyStuff()) {
                // The wallet is scanned in its stored order and the first loyalty scheme wins; an
                // empty wallet, or one with no loyalty scheme, falls through to the wallet screen.
                if (item.isLoyaltyScheme()) {
                    onScreenResourceForwardingToLoyalty(item, null);
                    return;
                }
            }
            onScreenResourceForwardingToWallet(null);
        }

        @Override
        public void showSingleChoiceDialog(final DialogClickListener listener, final String title, final String message, final String defaultValue, final boolean cancelable, final boolean displayLoading, final ChoiceDialogOptions.Option option) {
            // defaultValue becomes the confirm button's label and the option's name becomes the
            // dialog's tag.
            dialogHelper.showDialog(new DialogResultListener() {
                @Override
                public void onConfirm() {
                    listener.onPositiveClick();
                }

                @Override
                public void onCancel() {
                    listener.onNegativeClick();
                }
            }, title, message, defaultValue, getString(R.string.EE_DIALOG_CLOSE), cancelable, option.name());
        }

        @Override
        public void showChooseFavoriteSiteDialog(final Context context, final List<Site> sites) {
            // The listener captures the sites list, which is later used to turn the chosen option
            // back into a Site.
            SiteSelectionDialog.newInstance(sites, new SiteSelectionDialog.SiteSelectionListener() {
                @Override
                public void onDialogDismissed(final DialogInterface dialog) {
                }

                @Override
                public void clearSelectedSite(final SiteSelectionDialog dialog) {
                    // Clearing only closes the dialog; nothing is opened.
                    dialog.dismiss();
                }

                @Override
                public void onSiteSelected(final SiteSelectionDialog dialog, final SiteOption site) {
                    dialog.dismiss();
                    // Matches by site key without stopping at the first match, so each site whose
                    // key equals the chosen one opens a detail screen.
                    for (final Site candidate : sites) {
                        if (candidate.getSiteKey().equals(site.getKey())) {
                            onSiteLocatorSiteDetailClicked(candidate, false);
                        }
                    }
                }
            }).show(getSupportFragmentManager(), SiteSelectionDialog.class.getSimpleName());
        }

        @Override
        public void showAccountUpdateRequiredDialogForFacebookLogin() {
        }

        @Override
        public void showAppUpdateRequiredDialog(final Context context) {
            // Built directly as a ConfirmDialogFragment, not through DialogManager, so that it can
            // be made not cancelable.
            final Bundle arguments = new Bundle();
            arguments.putString("title", context.getString(R.string.EE_APP_UPDATE_REQUIRED_TITLE));
            arguments.putString("text", context.getString(R.string.EE_APP_UPDATE_REQUIRED_MESSAGE));
            arguments.putString("posButton", context.getString(R.string.EE_APP_UPDATE_ACTION));
            final ConfirmDialogFragment dialog = new ConfirmDialogFragment();
            dialog.setArguments(arguments);
            // With no close button and back disabled, the consumer can only go to the store.
            dialog.setCancelable(false);
            // The dialog holds its listener weakly; updateClickListener is a final field of this
            // activity, which keeps it reachable while the activity lives.
            dialog.listener = new WeakReference<>(updateClickListener);
            dialog.show(getSupportFragmentManager(), DialogManager.DIALOG_TAG);
        }

        @Override
        public void showAppUpdateAvailableDialog(final Context context) {
            // Unlike the required update, this dialog can be closed and the app used as it is.
            dialogHelper.showDialog(new DialogResultListener() {
                @Override
                public void onConfirm() {
                    updateClickListener.onPositiveClick();
                }

                @Override
                public void onCancel() {
                    // The update can wait.
                }
            }, context.getString(R.string.EE_APP_UPDATE_AVAILABLE_TITLE), context.getString(R.string.EE_APP_UPDATE_AVAILABLE_MESSAGE),
                    context.getString(R.string.EE_APP_UPDATE_ACTION), getString(R.string.EE_DIALOG_CLOSE), true, "app_update");
        }

        @Override
        public void showAccountUpdateRequiredDialogForGoogleLogin() {
        }

        @Override
        public void showAccountUpdateRequiredDialog() {
        }

        @Override
        public void showAlert(final String title, final String message, final String buttonText) {
            // A null button listener only dismisses the dialog.
            runOnUiThread(() -> new AlertDialog.Builder(WhiteLabelMainActivity.this).setTitle(title).setMessage(message)
                    .setPositiveButton(buttonText, null).show());
        }

        @Override
        public void onRegisterConfirmConsumerDeviceNotAllowed() {
        }

        @Override
        public void onRegisterPreLogout(final ActionCallback logoutCallback) {
            // The callback does the logout only on OK.
            confirm(getString(R.string.EE_REGISTER_LOGOUT), getString(R.string.EE_LOGOUT_CONFIRM), logoutCallback);
        }

        @Override
        public void onGoogleSignInComplete(final Consumer consumer) {
            onLoginComplete();
        }

        @Override
        public void onRequiredAccountUpdateComplete() {
        }

        @Override
        public void onRegisterPrivacyPolicyClicked() {
        }

        @Override
        public void onRegisterTermsAndConditionsClicked() {
        }

        @Override
        public void onLoginComplete() {
            // A sign-in that a screen sent the consumer to ends back on that screen.
            if (hasPendingFlow()) {
                // The pending flow takes precedence: the consumer returns to the screen that
                // asked, and no profile is shown.
                flowController.finishFlow();
            } else {
                showProfile();
            }
        }

        @Override
        public void onRegisterUpdateComplete() {
        }

        @Override
        public void onRegisterCancelClicked() {
            // Pops the register form itself, the top entry.
            getSupportFragmentManager().popBackStack();
        }

        @Override
        public void onRegisterLogoutComplete() {
            onLoggedOut();
        }

        @Override
        public void onSetPasswordCloseButtonPressed() {
        }

        @Override
        public void onRegisterComplete() {
            onLoginComplete();
        }

        @Override
        public void onFacebookLoginConfirmed() {
        }

        @Override
        public void onRegisterUpdateContinueWithHero(final String heroImageUrl, final ForwardOrigin forwardOrigin) {
        }

        @Override
        public void onRegisterFacebookLoginComplete() {
        }

        @Override
        public void onRegisterDeleteAccountClicked(final ActionCallback actionCallback) {
            // The callback deletes the account only on OK.
            confirm(getString(R.string.EE_REGISTER_DELETE_ACCOUNT), getString(R.string.EE_DELETE_ACCOUNT_CONFIRM), actionCallback);
        }

        @Override
        public void onRegisterFacebookLoginSuccess(final Consumer consumer, final String token) {
        }

        @Override
        public Dialogs.DialogListener dialogListenerFor(final String sourceTagWithRequest) {
            // Returns no listener for any tag.
            return null;
        }

        @Override
        public void onHeroClicked(final HeroImage heroImage, final View heroImageContainer) {
            app.analytics.logEventWithValues(AnalyticsTracker.Event.HERO_CLICKED, heroImage.getHeroImageKey());
            // Same logging and forwarding as onMenuClick, but the forwarder's result is not
            // returned.
            forwarder.forwardHeroImage(heroImage, ForwardOrigin.fromHeroImage(heroImage));
        }

        @Override
        public void onInviteCancelClicked(final Invite invite, final ActionCallback callback) {
        }

        @Override
        public void executeSearch(final String searchQuery) {
            // An empty term shows the items and sites held, without a search.
            if (StringUtils.isEmpty(searchQuery)) {
                // The query passed on is empty or null, and the screen shows the items and sites
                // already held.
                showFragment(SearchFragment.newInstance(searchQuery, null), true);
                return;
            }
            showProgress(null);
            // Nearby items matching the text, around the last search location, within the
            // configured search distance.
            final Search search = new Search.Builder().addType(SearchResourceTypes.nearbyType()).setSearchText(searchQuery)
                    .setLocation(app.lastSearchLocation).setDistance(app.contentCache.getConfigurationOrDefault().getSearchDistance()).build();
            // The SDK answers on its own thread; progress, cache and fragment changes all happen
            // inside the posted block on the UI thread.
            app.sdk.search(message -> runOnUiThread(() -> {
                hideProgress();
                if (message.getType() == SearchResultMessage.Type.SUCCESS) {
                    // Stored before the search screen is shown, so it finds the results when it is
                    // created.
                    app.contentCache.setSearchResults(null, Displayables.fromNearby(message.getResult().getNearby()));
                    showFragment(SearchFragment.newInstance(searchQuery, null), true);
                } else {
                    ThreadUtils.showError(R.string.EE_GENERAL_FAILURE_MESSAGE, WhiteLabelMainActivity.this);
                }
            }), search);
        }

        @Override
        public void onWebViewInfoFragmentCloseButtonPressed() {
            getSupportFragmentManager().popBackStack();
        }

        /**
         * Precondition: the screen in the container is an OfferDetailBaseFragment, else the cast
         * throws ClassCastException.
         */
        @Override
        public void onOfferDetailSaveClicked(final Offer offer) {
            ((OfferDetailBaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container))
                    .issueItem(ResourceItem.wrap(offer));
        }

        @Override
        public void onOfferDetailDeleteClicked(final Offer offer) {
            // The detail screen is captured at tap time, so the confirm button deletes through
            // that instance even if the container has changed since.
            final OfferDetailBaseFragment detail =
                    (OfferDetailBaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            dialogHelper.showDialog(new DialogResultListener() {
                @Override
                public void onConfirm() {
                    // The detail screen shows its own progress, and its deleteOfferCallback
                    // receives the SDK's answer.
                    detail.showProgress();
                    app.sdk.deleteOffer(detail.deleteOfferCallback, offer);
                }

                @Override
                public void onCancel() {
                    // The offer stays in the wallet.
                }
            }, getString(R.string.EE_OFFER_DETAIL_DELETE_TITLE), getString(R.string.EE_OFFER_DETAIL_DELETE_MESSAGE),
                    getString(R.string.EE_OFFER_DETAIL_DELETE), getString(R.string.EE_DIALOG_CLOSE), true, "delete_offer");
        }

        @Override
        public void onOfferDetailPodifiResourceDisplayableClicked(final Offer offer, final ResourceItem displayable) {
            // The offer is not used; only the displayable's site is opened.
            showFragment(SiteDetailFragment.forSite(displayable.getSite()), true);
        }

        @Override
        public void onLoyaltyDetailPodifiResourceSiteDisplayableClicked(final ResourceItem displayable) {
            showFragment(SiteDetailFragment.forSite(displayable.getSite()), true);
        }

        @Override
        public void onLoyaltyDetailSaveClicked(final LoyaltyScheme loyaltyScheme) {
            ((OfferDetailBaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container))
                    .issueItem(ResourceItem.wrap(loyaltyScheme));
        }

        @Override
        public void onLoyaltyDetailCollectLoyaltyRewardClicked(final LoyaltyScheme loyaltyScheme, final RewardTier rewardTier, final ActionCallback actionCallback) {
        }

        @Override
        public void onWhiteLabelMainActivityAzureTokenError() {
        }

        @Override
        public void onWhiteLabelMainActivitySdkLogout() {
            // The SDK logged the consumer out: the session ends as a log out ends it.
            FormFragment.resetSession();
            // Order matters: the form's session and the app's session are cleared before
            // onLoggedOut posts the welcome screen, so the welcome screen starts with no consumer.
            app.clearSession();
            // Hides the panel of the consumer's tools once the session ends.
            hideTools();
            onLoggedOut();
        }

        @Override
        public void onBrowseTabItemClicked(final ResourceItem displayable, final View itemView, final String targetUrl) {
            // Sites open their detail screen; any other item goes the way wallet items go.
            if (displayable.isSite()) {
                onScreenResourceForwardingToSite(displayable, null);
            } else {
                onMyStuffItemClicked(displayable, itemView);
            }
        }

        @Override
        public void onBrowseTabSaveClicked(final ResourceItem displayable) {
        }

        @Override
        public void onBrowseTabDeleteClicked(final ResourceItem displayable) {
        }

        /**
         * Shows the profile of the consumer logged in in place of the sign-in screen they logged in
         * on and the register form opened from it, if any; with no sign-in screen on the back stack,
         * over the screen shown.
         */
        private void showProfile() {
            final Bundle arguments = new Bundle();
            // Opens the form in edit mode, as the profile, rather than as a new registration.
            arguments.putBoolean(FormFragment.ARGUMENT_EDIT_USER_PROFILE, true);
            final FormFragment profile = new FormFragment();
            profile.setArguments(arguments);
            // Inclusive by name: the sign-in entry and every entry above it, such as the register
            // form, are removed; with no entry of that name nothing is popped. The pop and the
            // commit below are queued in order, so the profile replaces whatever remains.
            getSupportFragmentManager().popBackStack(SignInFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            showFragment(profile, true);
        }

        /**
         * Asks to confirm an action, which the callback does on OK.
         */
        private void confirm(final String title, final String text, final ActionCallback callback) {
            final Bundle arguments = new Bundle();
            arguments.putString("title", title);
            arguments.putString("text", text);
            // OK confirms and the close button cancels, so the action runs only when the consumer
            // presses OK.
            arguments.putString("posButton", getString(R.string.EE_ACTION_TITLE_OK));
            arguments.putString("negButton", getString(R.string.EE_DIALOG_CLOSE));
            final ConfirmDialogFragment dialog = new ConfirmDialogFragment();
            dialog.setArguments(arguments);
            // The dialog holds the callback weakly, so it depends on the caller keeping the
            // callback alive until the consumer answers.
            dialog.listener = new WeakReference<>(callback);
            dialog.show(getSupportFragmentManager(), DialogManager.DIALOG_TAG);
        }
    }
}
