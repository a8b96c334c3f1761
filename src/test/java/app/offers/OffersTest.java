/*
 * Drives offer and loyalty detail screens, the wallet, sign-in and sharing from the main activity
 * under Robolectric. Each test calls start itself, optionally registering a consumer so the user
 * is signed in, then opens screens through the activity's mainScreen and waits on what they show.
 * The private waitFor advances the main looper's clock between polls so card and button animations
 * complete. screen idles the looper before reading the fragment container, and click and visible
 * build on it so a control is pressed only once it is visible on the current screen.
 */
package app.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.AppStart;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.client.whitelabel.lib.ui.views.CustomSwipeRefreshLayout;
import com.vallera.podifi.android.sdk.model.Consumer;
import com.vallera.podifi.android.sdk.model.HeroImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

/**
 * Offers, loyalty schemes, the wallet and sharing, driven from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    private WhiteLabelMainActivity main;

    @Test
    public void signedInUserSavesAnOfferFindsItInTheWalletAndRemovesIt() {
        start(true);
        // Opens the half-price offer through its hero image, clicking every hero that points at
        // that key.
        for (final HeroImage hero : main.app.contentCache.getHeroImages()) {
            if (hero.getResource().equals("offer-wash-half")) {
                main.mainScreen.onHeroClicked(hero, null);
            }
        }
        // Saving swaps the save control for delete, so the wait on delete marks the save as done.
        click(R.id.fragment_offer_detail_save);
        waitFor(() -> visible(R.id.fragment_offer_detail_delete));
        assertEquals(main.getString(R.string.EE_OFFER_DETAIL_ISSUE_SUCCESS), ShadowToast.getTextOfLatestToast());

        main.mainScreen.onScreenResourceForwardingToWallet(null);
        final RecyclerView list = waitFor(() -> screen().getView().<RecyclerView>findViewById(R.id.fragment_mystuff_list));
        // The wallet list should hold exactly the one saved offer.
        waitFor(() -> list.getChildCount() == 1 ? list : null);
        assertEquals("Half price wash", ((TextView) list.getChildAt(0)).getText().toString());

        list.getChildAt(0).performClick();
        waitFor(() -> screen() instanceof SettingsFragment ? screen() : null);
        click(R.id.fragment_offer_detail_delete);
        // Delete asks for confirmation on the lower notification card, and its left button
        // confirms.
        waitFor(() -> main.<View>findViewById(R.id.notification_card_lower_left_button)).performClick();
        waitFor(() -> visible(R.id.fragment_offer_detail_save));
        assertEquals(main.getString(R.string.EE_OFFER_DETAIL_DELETE_SUCCESS), ShadowToast.getTextOfLatestToast());
        // The content cache's wallet is empty again after the delete.
        assertTrue(main.app.contentCache.getMyStuff().isEmpty());
    }

    @Test
    public void walletSwipedDownRefreshes() {
        start(true);
        main.mainScreen.onScreenResourceForwardingToWallet(null);
        final CustomSwipeRefreshLayout refresh = waitFor(() -> screen().getView().<CustomSwipeRefreshLayout>findViewById(R.id.fragment_mystuff_refresh));
        int y = 10;
        // Worked drag: a down at y 10, then twenty moves to y 60, 110 and on to 1010, each stamped
        // with the y before the step since Java evaluates the time argument before y += 50, then
        // an up at 1010.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
        while (y < 1000) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 100, y += 50, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_UP, 100, y, 0));
        // The long pull leaves the layout in its refreshing state before any refresh has run.
        assertTrue(refresh.isRefreshing());
        // The spinner asks for the refresh when its animation ends, which Robolectric does not draw.
        ReflectionHelpers.callInstanceMethod(refresh.getChildAt(1), "onAnimationEnd");
        // The wait ends once the refresh has completed and cleared the refreshing state.
        waitFor(() -> refresh.isRefreshing() ? null : refresh);
    }

    @Test
    public void signedOutSaveShowsTheSignInCardAndASignInReturnsToTheOffer() {
        start(true);
        // Logs out through the SDK; the wait below confirms the app no longer holds a consumer.
        main.app.sdk.logout(message -> { });
        waitFor(() -> main.app.getConsumer() == null ? main : null);
        main.mainScreen.onScreenResourceForwardingToOfferView(AppStart.item(main, "Half price wash"), null);
        final Fragment offer = waitFor(() -> screen() instanceof SettingsFragment ? screen() : null);
        // Back, or the sign-in screen's close control, ends the flow on the offer.
        askToSignIn();
        main.getOnBackPressedDispatcher().onBackPressed();
        // The container must return to the same offer fragment instance, not a new one.
        waitFor(() -> screen() == offer ? offer : null);
        assertFalse(main.hasPendingFlow());
        askToSignIn();
        click(R.id.sign_in_close_button);
        waitFor(() -> screen() == offer ? offer : null);
        // The third request completes the sign-in, after which the same offer is shown with a
        // consumer set and no flow left pending.
        final SignInFragment signIn = askToSignIn();
        signIn.emailText.setText("ann@example.com");
        signIn.passwordEditor.editText.setText("secret");
        signIn.signInButton.performClick();
        waitFor(() -> screen() == offer && main.app.getConsumer() != null ? offer : null);
        assertFalse(main.hasPendingFlow());
    }

    /**
     * Saves the offer shown, which asks the signed-out user to sign in on a card that rises whole
     * into the window, and takes the card's sign-in button.
     */
    private SignInFragment askToSignIn() {
        click(R.id.fragment_offer_detail_save);
        final View card = waitFor(() -> main.<View>findViewById(R.id.lower_card_dialog_container));
        // Rising whole means the card's bottom edge meets the root view's bottom: with a root 800
        // high and a card 300 high, the card's y must reach 500.
        waitFor(() -> card.isShown() && card.getY() + card.getHeight() == main.rootView.getHeight() ? card : null);
        assertEquals(main.getString(R.string.EE_NOT_LOGGED_IN_MESSAGE),
                main.<TextView>findViewById(R.id.notification_card_lower_content_textview).getText().toString());
        // The card's left button leads to the sign-in screen.
        main.findViewById(R.id.notification_card_lower_left_button).performClick();
        return waitFor(() -> screen() instanceof SignInFragment ? (SignInFragment) screen() : null);
    }

    @Test
    public void savedLoyaltySchemeShowsItsProgressAndIsTheMembershipCard() {
        start(true);
        main.mainScreen.onScreenResourceForwardingToLoyalty(AppStart.item(main, "Wash card"), null);
        click(R.id.fragment_loyalty_detail_save);
        final TextView progress = (TextView) waitFor(() -> visible(R.id.fragment_loyalty_detail_progress));
        // A freshly saved scheme starts at zero of its ten points.
        assertEquals("0 of 10 points", progress.getText().toString());
        // Leaving the detail first means the later SiteDetailFragment check is met by the
        // membership card, not by the detail already shown.
        main.getSupportFragmentManager().popBackStack();
        main.mainScreen.showMembershipCard();
        waitFor(() -> screen() instanceof SiteDetailFragment ? visible(R.id.fragment_loyalty_detail_barcode) : null);
    }

    @Test
    public void shareSendsTheOffersText() {
        // Sharing needs no sign-in.
        start(false);
        main.mainScreen.onScreenResourceForwardingToOfferView(AppStart.item(main, "Half price wash"), null);
        click(R.id.fragment_offer_detail_share);
        // The share intent arrives wrapped in a chooser, under EXTRA_INTENT.
        final Intent chooser = shadowOf(main).getNextStartedActivity();
        final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the offer's name and, on the next line, its text.
        assertEquals("Half price wash\nAny exterior wash at half price.", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void webPageIsGivenTheWallet() {
        start(true);
        main.mainScreen.onScreenResourceForwardingToOfferView(AppStart.item(main, "Half price wash"), null);
        click(R.id.fragment_offer_detail_save);
        waitFor(() -> visible(R.id.fragment_offer_detail_delete));
        // The ${wallet} placeholder in the page address is to be replaced with the wallet as
        // URL-encoded JSON.
        main.showFragment(WebViewInfoFragment.newInstance("Wallet", "https://example.com/?items=${wallet}", false, null), true);
        final String url = waitFor(() -> shadowOf(((WebViewInfoFragment) screen()).webView).getLastLoadedUrl());
        // %5B%7B is an encoded [{, the start of a JSON array of objects, and
        // %22key%22%3A%22offer-wash-half%22 is the saved offer's key entry.
        assertTrue(url, url.startsWith("https://example.com/?items=%5B%7B") && url.contains("%22key%22%3A%22offer-wash-half%22"));
    }

    private void start(final boolean signedIn) {
        main = AppStart.startMainScreen();
        // Registering a consumer signs the user in; waitFor polls until the callback sets the
        // flag.
        if (signedIn) {
            final AtomicBoolean done = new AtomicBoolean();
            main.app.sdk.registerConsumer(message -> done.set(true),
                    new Consumer.Builder().setUserName("ann@example.com").build(), "secret");
            waitFor(() -> done.get() ? done : null);
        }
    }

    /**
     * Runs the main thread, its clock going on so that animations end, until the supplier gives a
     * value, for at most ten seconds of real time.
     */
    private static <T> T waitFor(final Supplier<T> supplier) {
        return AppStart.waitFor(() -> {
            // 50 ms of looper time per poll lets posted animations run to their end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return supplier.get();
        });
    }

    private Fragment screen() {
        // Idling first runs pending fragment transactions, so the container holds the latest
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void click(final int id) {
        // Waits for the control to be visible before clicking it.
        waitFor(() -> visible(id)).performClick();
    }

    private View visible(final int id) {
        final View view = screen().getView().findViewById(id);
        // Only the view's own visibility is checked; null keeps waitFor polling, including while
        // the screen has no such view yet.
        return view != null && view.getVisibility() == View.VISIBLE ? view : null;
    }
}
