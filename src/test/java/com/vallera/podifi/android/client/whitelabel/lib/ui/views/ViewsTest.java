/*
 * Robolectric view tests. The first checks that the custom swipe-refresh layout starts refreshing
 * on a pull-down only when its intercept listener allows it. The second checks that the themed
 * stamp counter colours its layered drawable from the theme colours. The third checks that the
 * home screen's menu grid gives a lone last item a whole row. The swipe test builds each layout
 * with refreshableList and feeds it synthetic touches from swipeDown; the other two use the
 * activity or the main screen directly.
 */
package com.vallera.podifi.android.client.whitelabel.lib.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.AppStart;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.offers.GridFragment;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
	/**
	 * This is a plain host activity for views that need a window; JUnit makes a new test instance
	 * per method, so each test gets a fresh activity.
	 */
	private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
	private CustomSwipeRefreshLayout.SwipeInterceptListener listener;

	/** Pulls the layout down from the top, as a finger would. */
	private static void swipeDown(final View view) {
		// Every event shares one down time, and event times grow with y, so the gesture runs 500
		// ms from the down at y=10 to the up at y=400.
		final long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 10, 0));
		// The loop moves from y=30 to y=390 in 20-pixel steps, 19 moves in all, so every allowed
		// swipe has the same long drag and only the listener's answer differs.
		for (int y = 30; y <= 400; y += 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, 50, 400, 0));
	}

	private CustomSwipeRefreshLayout refreshableList(final boolean allowSwipe) {
		final CustomSwipeRefreshLayout layout = new CustomSwipeRefreshLayout(activity, Robolectric.buildAttributeSet().build());
		final View list = new View(activity);
		// A clickable child takes the ACTION_DOWN, so the later MOVE events keep flowing through
		// the layout, where it can intercept them.
		list.setClickable(true);
		layout.addView(list);
		// The layout holds its listener weakly: the test keeps it.
		listener = event -> allowSwipe;
		layout.setListener(listener);
		activity.setContentView(layout);
		// Idling the main looper runs the pending layout pass, so the views have sizes before any
		// touch arrives.
		shadowOf(Looper.getMainLooper()).idle();
		return layout;
	}

	@Test
	public void swipeRefreshesUnlessTheListenerVetoesIt() {
		final CustomSwipeRefreshLayout vetoed = refreshableList(false);
		swipeDown(vetoed);
		assertFalse(vetoed.isRefreshing());

		// The second setContentView replaces the vetoed layout, so each swipe reaches only its own
		// layout.
		final CustomSwipeRefreshLayout allowed = refreshableList(true);
		swipeDown(allowed);
		assertTrue(allowed.isRefreshing());
	}

	@Test
	public void stampCounterIsPaintedInTheThemeColours() {
		final ThemedStampCounterImageButton counter = new ThemedStampCounterImageButton(activity,
				Robolectric.buildAttributeSet().addAttribute(android.R.attr.src, "@drawable/stamp_counter").build());
		activity.setContentView(counter);
		shadowOf(Looper.getMainLooper()).idle();

		// Each layer is looked up by its id, so the casts also check the layer types the drawable
		// resource declares.
		final LayerDrawable layers = (LayerDrawable) counter.getDrawable();
		final GradientDrawable oval = (GradientDrawable) layers.findDrawableByLayerId(R.id.counter_circle_oval);
		assertEquals(ContextCompat.getColor(activity, R.color.theme_stamp_counter_background), oval.getColor().getDefaultColor());
		final RotateDrawable rotation = (RotateDrawable) layers.findDrawableByLayerId(R.id.counter_circle_rotation);
		// The rotated layer carries an SRC_OVER colour filter in the theme text colour, and the
		// filter is compared by equality.
		assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.theme_stamp_counter_text), PorterDuff.Mode.SRC_OVER),
				rotation.getDrawable().getColorFilter());
	}

	@Test
	public void menuGridGivesALoneLastImageTheWholeRow() {
		final WhiteLabelMainActivity main = AppStart.startMainScreen();
		final Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		final GridFragment menu = (GridFragment) home.getChildFragmentManager().findFragmentById(R.id.fragment_heroimages_menu);
		// With three menu images the third is alone in its row.
		main.app.contentCache.setMenuImages(main.app.contentCache.getMenuImages().subList(0, 3));
		// The lambda returns null until the adapter reports the three-item list, then returns the
		// grid view itself.
		final RecyclerView grid = AppStart.waitFor(() -> menu.gridHolder.adapter.getItemCount() == 3 ? (RecyclerView) menu.getView() : null);
		final GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
		final List<Integer> sizes = new ArrayList<>();
		// Span sizes are read for each laid-out child position; with three items the expected
		// sizes are 1, 1 and 2, so a span of 2 fills the whole row.
		for (int i = 0; i < grid.getChildCount(); i++) {
			sizes.add(spans.getSpanSize(i));
		}
		assertEquals(Arrays.asList(1, 1, 2), sizes);
		// The width checks show the lookup is applied in layout: a first-row item is narrower than
		// the grid, and the third item is as wide as the grid.
		assertTrue(grid.getChildAt(0).getWidth() < grid.getWidth());
		assertEquals(grid.getWidth(), grid.getChildAt(2).getWidth());
	}
}
