/*
 * Walks the main paths of a started main activity under Robolectric while catching any exception
 * left uncaught on any thread. start replaces the default handler before building the activity,
 * and noExceptionOnAnyThread restores it and fails the test if anything was collected. To check
 * that the SDK's answers reach views on the main thread, holdSdk parks the SDK's thread on a
 * latch. The test then makes its call, laidOut finishes pending layout, and only then is the latch
 * released. Paging and key lookups are checked through the SearchFragment's recycler and model and
 * the content cache, and signIn registers a consumer for the invite test.
 */
package app.offers;

import static com.vallera.podifi.android.client.whitelabel.lib.AppStart.find;
import static com.vallera.podifi.android.client.whitelabel.lib.AppStart.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.AppStart;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.sdk.model.Configuration;
import com.vallera.podifi.android.sdk.model.Consumer;
import com.vallera.podifi.android.sdk.model.HeroImage;
import com.vallera.podifi.android.sdk.model.Search;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The main paths from the app's start with other items than the other tests: every offer opens,
 * the SDK's answers reach the views on the UI thread, a tag's list pages in, and what it holds is
 * found by key.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPathsTest {

    /**
     * Filled from whichever thread dies with an exception while the test thread reads it, hence a
     * copy-on-write list.
     */
    private final List<Throwable> uncaught = new CopyOnWriteArrayList<>();
    /**
     * The default handler found before the test, put back after it so later tests in the same
     * process keep normal handling.
     */
    private Thread.UncaughtExceptionHandler handler;
    private WhiteLabelMainActivity main;

    @Before
    public void start() {
        handler = Thread.getDefaultUncaughtExceptionHandler();
        // Set before the activity starts, so exceptions thrown during start-up are collected too.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        main = AppStart.startMainScreen();
    }

    @After
    public void noExceptionOnAnyThread() {
        // Restoring comes before the assertion, so a failing check still leaves the handler as it
        // was.
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // The list itself is the failure message, naming each exception collected.
        assertTrue(uncaught.toString(), uncaught.isEmpty());
    }

    @Test
    public void everyOfferOpensAndTheGiftCardsPassDownloads() {
        for (final String name : new String[] {"Half price wash", "Free interior vacuum", "Gift card"}) {
            main.mainScreen.onScreenResourceForwardingToOfferView(AppStart.item(main, name), null);
            // The name check stops the wait from accepting the previous offer's detail, still in
            // the container while the next one opens.
            final SettingsFragment detail = AppStart.waitFor(() -> {
                final SettingsFragment shown = shown(main, SettingsFragment.class);
                return shown != null && name.equals(shown.offer.getName()) ? shown : null;
            });
            assertNotNull(find(detail.getView(), name));
        }
        // After the loop the gift card's detail is shown, so this download button is the gift
        // card's.
        final View download = main.findViewById(R.id.fragment_offer_detail_download);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        final DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // try-with-resources closes the cursor; exactly one queued request is expected, the pass
        // download.
        try (Cursor queued = downloads.query(new DownloadManager.Query())) {
            assertEquals(1, queued.getCount());
            queued.moveToFirst();
            assertEquals("https://example.com/pass/gift", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
            final long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
            // Robolectric's download manager never finishes a request by itself, so the status is
            // set to successful and the completion broadcast is sent by hand with the request's
            // id.
            shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
        // Idling delivers the broadcast to the receiver and runs the toast it posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.EE_DOWNLOAD_COMPLETE), ShadowToast.getTextOfLatestToast());
        // Once its download is done, the helper's receiver is gone.
        assertFalse(shadowOf(main.getApplication()).hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
    }

    @Test
    public void theBannersRefreshHidesItsProgressOnTheUiThread() {
        final TextView banner = main.findViewById(R.id.fragment_heroimages_banner);
        // The SDK thread is held before the click, so the refresh answer cannot arrive until the
        // progress view is shown and laid out.
        final CountDownLatch release = holdSdk();
        banner.performClick();
        final View progress = main.findViewById(R.id.act_main_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // With no layout pending, a view change made off the main thread reaches the view root's
        // thread check instead of joining an already requested layout, and would be collected as
        // an uncaught exception.
        laidOut();
        release.countDown();
        final String succeeded = main.getString(R.string.EE_BANNER_SYNC_SUCCEEDED);
        // The banner's text turning to the success string marks the answer as applied.
        AppStart.waitFor(() -> succeeded.equals(banner.getText().toString()) ? banner : null);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void aSentInviteIsListedOnTheUiThread() {
        signIn();
        main.mainScreen.onScreenResourceForwardingToInvite();
        final RfpFragment invites = AppStart.waitFor(() -> shown(main, RfpFragment.class));
        final RecyclerView list = (RecyclerView) invites.getView();
        // The invite list starts with two rows; clicking the second opens the dialog for a new
        // invite.
        AppStart.waitFor(() -> list.getChildCount() == 2 ? list : null).getChildAt(1).performClick();
        final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Come wash with me");
        final CountDownLatch release = holdSdk();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        laidOut();
        release.countDown();
        // The sent invite appears as a third row showing the message, and the progress indicator
        // is hidden again.
        AppStart.waitFor(() -> list.getChildCount() == 3 ? list : null);
        assertEquals("Come wash with me", ((TextView) list.getChildAt(2)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.act_main_progress).getVisibility());
    }

    @Test
    public void aTagListPagesInOneItemAtATime() {
        // A mutable copy of the SDK's configuration values, as only pageSize changes.
        final Map<String, Object> values = new HashMap<>(main.app.sdk.getConfiguration().getValues());
        values.put("pageSize", 1);
        // With a page size of 1 each request brings one item, so the two items of tag-weekend take
        // two pages.
        main.app.contentCache.setConfiguration(Configuration.get(values));
        main.showFragment(SearchFragment.newInstance(null, "tag-weekend"), true);
        final SearchFragment weekend = AppStart.waitFor(() -> shown(main, SearchFragment.class));
        // Waiting for the second item and then settling lets any further page requests finish
        // before the rows are counted.
        AppStart.waitFor(() -> find(weekend.itemsRecycler, "Points club"));
        settle();
        final List<String> names = new ArrayList<>();
        // Names are read from each bound row's name view, in display order.
        for (int i = 0; i < weekend.itemsRecycler.getChildCount(); i++) {
            names.add(((TextView) weekend.itemsRecycler.getChildAt(i).findViewById(R.id.search_list_item_name)).getText().toString());
        }
        assertEquals(List.of("Free interior vacuum", "Points club"), names);
        assertEquals(2, weekend.itemsRecycler.getAdapter().getItemCount());
        // The empty page after the last item ends the paging.
        assertFalse(weekend.model.hasMore);
    }

    @Test
    public void whatATagListHoldsIsFoundByKey() {
        main.showFragment(SearchFragment.newInstance(null, "tag-wash"), true);
        final SearchFragment wash = AppStart.waitFor(() -> shown(main, SearchFragment.class));
        // Waiting for the loyalty scheme's row means the tag's list has arrived before the cache
        // is queried.
        AppStart.waitFor(() -> find(wash.itemsRecycler, "Wash card"));
        assertNotNull(main.app.contentCache.findOfferByKey("offer-wash-half"));
        assertNotNull(main.app.contentCache.findLoyaltyScheme("scheme-stamps", true));

        // The hero image of the listed loyalty scheme opens it without asking the SDK again.
        final CountDownLatch release = holdSdk();
        // With the SDK's thread held, the scheme screen can only get its content from the cache;
        // the latch is released only after the screen is shown.
        for (final HeroImage hero : main.app.contentCache.getHeroImages()) {
            // Only heroes whose resource is the scheme's key are clicked.
            if ("scheme-stamps".equals(hero.getResource())) {
                main.mainScreen.onHeroClicked(hero, null);
            }
        }
        final SiteDetailFragment scheme = AppStart.waitFor(() -> shown(main, SiteDetailFragment.class));
        release.countDown();
        assertNotNull(find(scheme.getView(), "Wash card"));
    }

    /**
     * Keeps the SDK's thread busy until the latch is counted down, so that the answers to the
     * calls made meanwhile come after the main thread has laid out what the calls changed.
     */
    private CountDownLatch holdSdk() {
        // Counted down by the caller to let the SDK thread go.
        final CountDownLatch release = new CountDownLatch(1);
        // Counted down by the callback once it runs, proving the SDK thread is now blocked.
        final CountDownLatch held = new CountDownLatch(1);
        // A default search is issued only to get a callback running on the SDK's thread.
        main.app.sdk.search(message -> {
            held.countDown();
            try {
                // The wait is bounded to ten seconds, so a test that never releases does not hang
                // the run.
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, since the callback cannot rethrow the exception.
                Thread.currentThread().interrupt();
            }
        }, new Search.Builder().build());
        try {
            // Fails the test if the callback has not started within ten seconds, rather than
            // returning a latch that holds nothing.
            assertTrue(held.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return release;
    }

    /** Runs the main thread's frames until the screen has no layout pending. */
    private void laidOut() {
        final View root = main.getWindow().getDecorView();
        AppStart.waitFor(() -> {
            // Each poll moves the main looper 20 ms on, running frames and posted layout passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Null keeps waitFor polling while the decor view still has a layout requested.
            return root.isLayoutRequested() ? null : root;
        });
    }

    /** Runs the main thread for a while, for the answers still coming to arrive. */
    private static void settle() {
        // Thirty rounds give 600 ms of main-looper time and at least 300 ms of real time for the
        // SDK thread to answer.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private void signIn() {
        final AtomicBoolean done = new AtomicBoolean();
        // An atomic flag makes the callback's write visible to the polling thread, whatever thread
        // the callback runs on.
        main.app.sdk.registerConsumer(message -> done.set(true),
                new Consumer.Builder().setUserName("ann@example.com").build(), "secret");
        AppStart.waitFor(() -> done.get() ? done : null);
    }
}
