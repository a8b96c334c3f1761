/*
 * Fills a site card's views from a ResourceItem: it sizes the image from the screen width, sets
 * the title, the address and the distance text, and starts the image load. Callers go through the
 * static populate method. It returns null without touching the views unless the fragment is a
 * BaseFragment with an attached activity and the displayable is non-null. The fragment is held
 * weakly, so the image load only uses it while it is still reachable.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.sdk.model.Site;

import java.lang.ref.WeakReference;

import app.offers.BaseFragment;
import timber.log.Timber;
import urls.ImageUrls;

/**
 * Utility to populate list item cards.
 */
public final class ResourceDisplayablePopulator {

  public final SiteCardViewHolder viewHolder;
  public final WeakReference<Fragment> fragmentRef;
  public final WhiteLabelApplication application;

  /**
   * Needs a fragment whose getActivity() is non-null, or the application lookup throws. populate
   * checks this before calling.
   */
  public ResourceDisplayablePopulator(
    final SiteCardViewHolder viewHolder,
    final Fragment fragment
  ) {
    this.viewHolder = viewHolder;
    this.fragmentRef = new WeakReference<Fragment>(fragment);
    this.application = (WhiteLabelApplication) fragment.getActivity().getApplication();
  }

  /**
   * Factory method for the populator.
   *
   * @param viewHolder  The ViewHolder.
   * @param displayable The ResourceItem to populate.
   * @param fragment    The Fragment inside which the list item will be presented.
   * @return The populator.
   */
  public static ResourceDisplayablePopulator populate(
    final SiteCardViewHolder viewHolder,
    final ResourceItem displayable,
    final Fragment fragment
  ) {
    // isAssignableFrom is true for BaseFragment itself and for any subclass of it.
    final boolean isBaseFragment = BaseFragment.class.isAssignableFrom(fragment.getClass());
    final boolean isFragmentActivityNull = fragment.getActivity() == null;
    final boolean valid = isBaseFragment && !isFragmentActivityNull;

    // An invalid fragment is only logged here; the null result comes from the checks below.
    if (!valid) {
      Timber.w("Cannot initialize podifi resource displayable view populator" +
        ", isBaseFragment: " + String.valueOf(isBaseFragment) +
        " fragmentClass: " + fragment.getClass().getName() +
        " isFragmentActivityNull:" + isFragmentActivityNull);
    }

    ResourceDisplayablePopulator populator = null;

    // A null displayable also yields a null result, but without any log line.
    if (valid && displayable != null) {
      populator = new ResourceDisplayablePopulator(viewHolder, fragment);
    }

    if (populator != null) {
      populator.viewHolder.resourceImage.setVisibility(View.VISIBLE);

      Fragment fragmentInstance = populator.fragmentRef.get();
      WindowManager wm = (WindowManager) populator.application.getSystemService(Context.WINDOW_SERVICE);
      Point size = new Point();
      wm.getDefaultDisplay().getSize(size);
      // Each card image takes a third of the screen width
      double aspectPixelsWidth = size.x / 3.0;
      // The height divides the width by the display density. For a screen 1080 px wide at density
      // 3.0, the width is 1080 / 3.0 = 360 and the height is 360 / 3.0 = 120.
      double aspectPixelsHeight = aspectPixelsWidth /
        populator.application.getResources().getDisplayMetrics().density;

      Timber.i("AspectPixelsHeight: " + aspectPixelsHeight);

      ViewGroup.LayoutParams params = populator.viewHolder.resourceImage.getLayoutParams();
      // When the image has no layout params yet, it keeps its layout size, and both computed
      // values are dropped.
      if (params != null) {
        params.height = (int)aspectPixelsHeight;
        params.width = (int) aspectPixelsWidth;
      }

      // A non-null site field on the displayable takes precedence over getSite(). If both are
      // null, the site reads below throw.
      Site site = displayable.getSite();
      if (displayable.site != null) {
        site = displayable.site;
      }

      String targetUrl = site.getImageUrl();
      String targetTitle = site.getName();

      // The distance stays null when formatDistance returns null; then no unit is appended and the
      // distance text is set to null.
      String distance = DistanceUtils
        .formatDistance(populator.application.getLastLocation(), site.getLocation());

      if (distance != null) {
        distance = distance + " " + DistanceUtils
          .getDistanceUnit(populator.application);
      }

      // Only the parts that are not blank are joined. With line one "A", city "B" and post code
      // "C", the result is "A, B, C".
      String addressLine = "";

      if (!StringUtils.isBlank(site.getAddress().getAddressLineOne())) {
        addressLine += site.getAddress().getAddressLineOne();
      }

      if (!StringUtils.isBlank(site.getAddress().getCity())) {
        addressLine += ", " + site.getAddress().getCity();
      }

      if (!StringUtils.isBlank(site.getAddress().getPostCode())) {
        addressLine += ", " + site.getAddress().getPostCode();
      }

      populator.viewHolder.titleText.setText(targetTitle);
      populator.viewHolder.addressText.setText(addressLine);
      populator.viewHolder.distanceText.setText(distance);

      // A null or empty URL leaves the image view unchanged.
      if (targetUrl != null) {
        try {
          if (!"".equals(targetUrl)) {

            // Absolute URLs load against the application context. Relative ones load through the
            // fragment, and only while it is still reachable; otherwise no image is loaded. Both
            // paths build the URL from the application's base URL.
            if (StringUtils.isAbsoluteUrl(targetUrl)) {
              ImageLoader.loadFromContext(
                populator.viewHolder.resourceImage.getContext().getApplicationContext(),
                ImageLoader.buildUrl(populator.application.getBaseUrl(),
                  ImageUrls.encode(targetUrl)),
                populator.viewHolder.resourceImage);
            } else if (fragmentInstance != null) {
              ImageLoader.loadFromFragment(
                fragmentInstance,
                ImageLoader.buildUrl(populator.application.getBaseUrl(),
                  ImageUrls.encode(targetUrl)),
                populator.viewHolder.resourceImage);
            }
          }
        } catch (Exception exception) {
          // The load error is logged and swallowed, so the populator is still returned with its
          // text fields already set.
          Timber.e(exception,"Exception thrown while trying to load displayable image");
        }
      }

      return populator;
    } else {
      return null;
    }
  }

}
