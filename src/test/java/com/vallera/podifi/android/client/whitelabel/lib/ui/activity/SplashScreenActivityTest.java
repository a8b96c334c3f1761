/*
 * Robolectric tests of app start-up. One drives the launcher through to the main screen and checks
 * that the home fragment's hero adapter holds every cached hero image. The other makes the first
 * SDK call fail and checks that the splash screen shows the general failure text and starts no
 * other activity.
 */
package com.vallera.podifi.android.client.whitelabel.lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.AppStart;
import com.vallera.podifi.android.sdk.PodifiSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fragments.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void launcherReachesTheHomeScreenWithTheContentsHeroImages() {
        final WhiteLabelMainActivity main = AppStart.startMainScreen();
        final HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        final int heroImages = main.app.contentCache.getHeroImages().size();
        // The cached count must be above zero, or an empty adapter would match an empty cache and
        // the check would pass without testing anything.
        assertTrue(heroImages > 0);
        assertEquals(heroImages, home.heroImagesAdapter.getItemCount());
    }

    @Test
    public void failedFirstSearchShowsItsError() {
        // The flag is set before the activity is built, so it applies to the call the splash
        // screen makes during setup.
        PodifiSdk.setNoConnectionForNextCall(true);
        final SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The lambda returns null while the error view is hidden, so waitFor yields the view only
        // once the failure is on screen.
        AppStart.waitFor(() -> splash.errorView.getVisibility() == View.VISIBLE ? splash.errorView : null);
        assertEquals(splash.getString(R.string.EE_GENERAL_FAILURE_MESSAGE), splash.errorView.getText().toString());
        // No next started activity means the failure keeps the user on the splash screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
