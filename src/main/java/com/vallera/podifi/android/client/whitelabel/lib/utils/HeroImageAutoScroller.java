/*
 * Moves a ViewPager2 through hero images on a timer, wrapping from the last page back to the
 * first. The constructor sets the adapter and registers itself as a page callback, so
 * currentPosition follows the shown page. It then starts a ScrollHandler that posts delayed
 * AUTOSCROLL messages to itself on the current thread's looper. A DRAGGING message clears pending
 * scrolls, and a SETTLING message clears them and turns auto scrolling off for the handler's
 * lifetime. The handler holds the scroller weakly, and its chain ends once the scroller is gone.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.viewpager2.widget.ViewPager2;

import java.lang.ref.WeakReference;

/**
 * Auto scrolls hero images.
 *
 */
public final class HeroImageAutoScroller extends ViewPager2.OnPageChangeCallback {

    public final ViewPager2 viewPager;
    public final int delayMillis;

    public int currentPosition;
    public ScrollHandler scrollHandler;

    /**
     * Create the auto scroller.
     * @param viewPager viewpager.
     * @param adapter hero image adapter.
     * @param delayMillis delay between scrolls, in millis.
     */
    public HeroImageAutoScroller(final ViewPager2 viewPager,
                                 final HeroImagesAdapter adapter,
                                 final int delayMillis) {
        this.viewPager = viewPager;
        this.delayMillis = delayMillis;
        viewPager.setAdapter(adapter);
        // ViewPager2 keeps up to five pages on each side of the current one laid out.
        viewPager.setOffscreenPageLimit(5);
        // Keeps currentPosition on the page shown, however the pager got there.
        viewPager.registerOnPageChangeCallback(this);
        currentPosition = 0;
        // The handler must be created after delayMillis is set, because its constructor copies the
        // value from this object.
        scrollHandler = new ScrollHandler(this);
        // IDLE only schedules the first AUTOSCROLL, so the first page change comes after
        // delayMillis.
        scrollHandler.sendEmptyMessage(ScrollHandler.IDLE);    // start immediate
        // The pager's RecyclerView is where the touches arrive.
        viewPager.getChildAt(0).setOnTouchListener(new AutoScrollTouchListener(this));
    }

    /**
     * Handler for auto scrolling.
     */
    public static final class ScrollHandler extends Handler {
        /**
         * These are the message codes handleMessage reacts to. AUTOSCROLL is the only one the
         * handler posts to itself.
         */
        public static final int AUTOSCROLL = 1;

        public static final int DRAGGING = 3;

        public static final int SETTLING = 2;

        public static final int IDLE = 0;

        public final WeakReference<HeroImageAutoScroller> owner;

        public final int delayMillis;

        /**
         * True while a scroll chain is active. An IDLE message arriving while running is ignored,
         * so a second chain is not started.
         */
        public boolean running;
        /**
         * Set true only in the constructor. Once a SETTLING message clears it, IDLE no longer
         * schedules scrolls.
         */
        public boolean autoScrollEnabled;

        /**
         * Creates the handler for auto scrolling.
         * @param owner container for handler.
         */
        public ScrollHandler(final HeroImageAutoScroller owner) {
            // Bound to the constructing thread's looper, so every message is handled on that
            // thread.
            super(Looper.myLooper());
            this.owner = new WeakReference<>(owner);
            delayMillis = this.owner.get().delayMillis;
            running = false;
            autoScrollEnabled = true;
        }

        @Override
        public void handleMessage(final Message msg) {
            // Null once the scroller has been garbage collected, since only a weak reference is
            // held.
            final HeroImageAutoScroller scroller = owner.get();

            if (msg.what == SETTLING) {
                // stop and disable auto scrolling for good.
                running = false;
                // Passing null clears every pending callback and message on this handler,
                // including any queued AUTOSCROLL.
                removeCallbacksAndMessages(null);
                autoScrollEnabled = false;
            } else if (msg.what == DRAGGING) {
                // stop the pending scrolls, auto scrolling stays enabled.
                running = false;
                removeCallbacksAndMessages(null);
            } else if (msg.what == IDLE && running) {
                // already running, nothing to start.
            } else {
                running = true;
                // Reached for IDLE when not running, and for AUTOSCROLL whatever running was.
                if (msg.what == IDLE) {
                    if (autoScrollEnabled) {
                        sendEmptyMessageDelayed(AUTOSCROLL, delayMillis);
                    }
                } else if (msg.what == AUTOSCROLL) {
                    if (scroller == null) {
                        // With the owner gone, no further AUTOSCROLL is posted, so the chain ends
                        // here.
                        running = false;
                    } else {
                        if (autoScrollEnabled) {
                            timber.log.Timber.d("Scrolling to next hero image now");
                            if (scroller.getItemCount() != 0) {
                                final int lastPosition = scroller.getItemCount() - 1;
                                final int currentPosition = scroller.currentPosition;
                                // Example with 3 items: positions go 0, 1, 2, then back to 0.
                                if (currentPosition == lastPosition) {
                                    scroller.currentPosition = 0;
                                } else {
                                    scroller.currentPosition = currentPosition + 1;
                                }
                                scroller.viewPager.setCurrentItem(scroller.currentPosition, true);
                            }
                            // Reposted even when there are zero items, so the chain keeps ticking
                            // until items appear or it is stopped.
                            sendEmptyMessageDelayed(AUTOSCROLL, delayMillis);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPageSelected(final int position) {
        // A page the user reaches by hand becomes the base for the next auto scroll.
        currentPosition = position;
    }

    public final int getItemCount() {
        // No adapter counts as zero items, which makes the handler skip the page change.
        if (viewPager.getAdapter() == null) {
            return 0;
        } else {
            return viewPager.getAdapter().getItemCount();
        }
    }
}
