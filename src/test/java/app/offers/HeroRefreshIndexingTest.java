/*
 * Drives the home screen of a freshly started main activity under Robolectric. Hero images are
 * tapped with synthetic touch events, swiped by hand, left to auto-scroll by idling the main
 * looper past HomeFragment.HERO_IMAGE_DELAY_MILLIS, and refreshed from the banner after the
 * content cache is cut down. Each test starts from the activity that start builds and waits
 * through AppStart.waitFor for the screen it expects in the fragment container. It then reads the
 * pager, adapters, cache or app index directly. tapHero and screen hold the touch and lookup steps
 * that several tests share.
 */
package app.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;
import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.AppStart;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fragments.HomeFragment;

/**
 * A hero image tapped or swiped on the home screen, the home refreshed, the favourite site list
 * refreshed on a click, and the detail screens reported to the app index.
 */
@RunWith(RobolectricTestRunner.class)
public class HeroRefreshIndexingTest {

    /**
     * Built afresh before each test by start; every view, fragment and cache lookup in the tests
     * goes through it.
     */
    private WhiteLabelMainActivity main;

    @Before
    public void start() {
        main = AppStart.startMainScreen();
    }

    @Test
    public void tappedHeroImageOpensItsOffer() {
        tapHero(0);
        // waitFor keeps polling while the lambda gives null, so this waits for an offer screen in
        // the container; its offer must be the first hero's.
        final SettingsFragment offer = AppStart.waitFor(() -> screen() instanceof SettingsFragment ? (SettingsFragment) screen() : null);
        assertTrue(offer.offer.getKey().equals("offer-wash-half"));
    }

    @Test
    public void heroImageNeedingAVerifiedEmailAsksASignedOutUserToSignIn() {
        // Clearing the recorded activity starts first means the assertNull below sees only starts
        // caused by the tap.
        shadowOf(main).clearNextStartedActivities();
        // The third hero needs a verified email, so with no one signed in the app shows the lower
        // notification card instead of starting another activity.
        tapHero(2);
        final TextView content = AppStart.waitFor(() -> main.<TextView>findViewById(R.id.notification_card_lower_content_textview));
        assertEquals(main.getString(R.string.EE_NOT_LOGGED_IN_MESSAGE), content.getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aSwipeByHandStopsTheAutoScroll() {
        final ViewPager2 pager = main.findViewById(R.id.fragment_heroimages_pager);
        // Waiting for the first page's view holder makes sure the pager has laid out its inner
        // RecyclerView before touches reach it.
        AppStart.waitFor(() -> ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0));
        final long now = SystemClock.uptimeMillis();
        // Worked gesture: a down at x 300, then fourteen moves from x 280 to 20 in steps of 20,
        // each 20 ms apart, then an up at x 0 after 300 ms, a leftward drag across the pager.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (int x = 280; x > 0; x -= 20) {
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 300 - x, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 0, 100, 0));
        // One second lets the settling scroll finish, so the item read next is where the swipe
        // left the pager.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        final int shown = pager.getCurrentItem();
        // Idling three delays gives a still-running auto-scroll several chances to move the pager.
        ShadowLooper.idleMainLooper(3 * HomeFragment.HERO_IMAGE_DELAY_MILLIS, TimeUnit.MILLISECONDS);
        assertEquals(shown, pager.getCurrentItem());
    }

    @Test
    public void backOnTheHomeTheAutoScrollGoesOnFromTheHeroShown() {
        // One delay plus a second of slack moves the auto-scroll from hero 0 to hero 1 before the
        // offer is opened.
        ShadowLooper.idleMainLooper(HomeFragment.HERO_IMAGE_DELAY_MILLIS + 1000, TimeUnit.MILLISECONDS);
        main.mainScreen.onScreenResourceForwardingToOfferView(AppStart.item(main, "Half price wash"), null);
        AppStart.waitFor(() -> screen() instanceof SettingsFragment ? screen() : null);
        // Back pops the offer; the returning home must keep showing hero 1, not restart at 0.
        main.getOnBackPressedDispatcher().onBackPressed();
        final HomeFragment home = AppStart.waitFor(() -> AppStart.shown(main, HomeFragment.class));
        assertEquals(1, home.heroImageAutoScroller.viewPager.getCurrentItem());
        // Another delay from there advances to 2, which shows the scroller resumed from the hero
        // shown.
        ShadowLooper.idleMainLooper(HomeFragment.HERO_IMAGE_DELAY_MILLIS + 1000, TimeUnit.MILLISECONDS);
        assertEquals(2, home.heroImageAutoScroller.viewPager.getCurrentItem());
    }

    @Test
    public void aRefreshShowsTheNewHeroAndMenuImagesOnTheHomeAndTheAutoScrollGoesOn() {
        final HomeFragment home = AppStart.waitFor(() -> AppStart.shown(main, HomeFragment.class));
        final ViewPager2 pager = main.findViewById(R.id.fragment_heroimages_pager);
        // Two delays plus slack advance the pager twice, from 0 to 2.
        ShadowLooper.idleMainLooper(2 * HomeFragment.HERO_IMAGE_DELAY_MILLIS + 1000, TimeUnit.MILLISECONDS);
        assertEquals(2, pager.getCurrentItem());
        // Content older than the server's comes to the home, with one hero image, then a refresh.
        main.app.contentCache.storeList("list.heroimages", main.app.contentCache.getHeroImages().subList(0, 1));
        main.app.contentCache.setMenuImages(main.app.contentCache.getMenuImages().subList(0, 1));
        ShadowLooper.idleMainLooper(2 * HomeFragment.HERO_IMAGE_DELAY_MILLIS, TimeUnit.MILLISECONDS);
        // Clicking the banner asks for fresh content; the wait below ends when the hero adapter
        // holds three items again.
        main.findViewById(R.id.fragment_heroimages_banner).performClick();
        AppStart.waitFor(() -> home.heroImagesAdapter.getItemCount() == 3 ? home : null);
        final GridFragment menu = (GridFragment) home.getChildFragmentManager().findFragmentById(R.id.fragment_heroimages_menu);
        // The menu grid went from the one image left in the cache to four.
        assertEquals(4, menu.gridHolder.adapter.getItemCount());
        ShadowLooper.idleMainLooper(HomeFragment.HERO_IMAGE_DELAY_MILLIS + 1000, TimeUnit.MILLISECONDS);
        // The pager standing at 1 after one more delay shows the auto-scroll still running over
        // the refreshed list.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void favouriteSiteClickRefreshesTheSites() {
        main.mainScreen.onWelcomeRegisterClicked(null);
        final FormFragment form = AppStart.waitFor(() -> screen() instanceof FormFragment ? (FormFragment) screen() : null);
        // Clearing the last search first lets the assertNotNull prove that the click itself ran a
        // site search.
        main.app.searchState.last = null;
        form.siteText.performClick();
        // The site selection dialog appearing marks that the click has been handled.
        AppStart.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("SiteSelectionDialog"));
        assertNotNull(main.app.searchState.last);
    }

    @Test
    public void detailScreensAreReportedToTheAppIndex() {
        main.mainScreen.onScreenResourceForwardingToOfferView(AppStart.item(main, "Half price wash"), null);
        AppStart.waitFor(() -> screen() instanceof SettingsFragment ? screen() : null);
        main.mainScreen.onScreenResourceForwardingToLoyalty(AppStart.item(main, "Wash card"), null);
        AppStart.waitFor(() -> screen() instanceof SiteDetailFragment ? screen() : null);
        final List<String> urls = new ArrayList<>();
        // Every entry recorded by the app index is read; the list also serves as the failure
        // message, so a miss shows what was indexed.
        for (final Indexable entry : FirebaseAppIndex.getInstance(main).getEntries()) {
            urls.add(entry.getUrl());
        }
        // Each expected URL is http, the package name, /podifi/, the item type OFFER or LOYALTY,
        // then the item's key.
        assertTrue(urls.toString(), urls.contains("http://" + main.getPackageName() + "/podifi/OFFER/offer-wash-half"));
        assertTrue(urls.toString(), urls.contains("http://" + main.getPackageName() + "/podifi/LOYALTY/scheme-stamps"));
    }

    private void tapHero(final int position) {
        final ViewPager2 pager = main.findViewById(R.id.fragment_heroimages_pager);
        // Waits until the pager's inner RecyclerView has bound a holder at that adapter position,
        // then takes its item view.
        final View hero = AppStart.waitFor(() -> ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position)).itemView;
        final long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart is read as a tap, not a drag.
        hero.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        hero.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private Fragment screen() {
        // Whatever fragment the activity's fragment_container holds, or null while none is
        // attached.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
