package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.ContentCache;
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.ui.views.BannerView;
import com.vallera.podifi.android.client.whitelabel.lib.utils.HeroImageAutoScroller;
import com.vallera.podifi.android.client.whitelabel.lib.utils.HeroImageTouchListener;
import com.vallera.podifi.android.client.whitelabel.lib.utils.HeroImagesAdapter;
import com.vallera.podifi.android.client.whitelabel.lib.utils.MainScreenController;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ThreadUtils;
import com.vallera.podifi.android.sdk.message.MessageListener;
import com.vallera.podifi.android.sdk.message.VerifyConsumerMessage;
import com.vallera.podifi.android.sdk.model.Consumer;
import com.vallera.podifi.android.sdk.model.HeroImage;

import java.util.ArrayList;
import java.util.List;

import app.offers.BaseFragment;
import app.offers.GridFragment;

/**
 * The home screen: the hero images of the content cache, scrolled by themselves, the grid of menu
 * images and the banner.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Time each hero image shows before the next one, in milliseconds.
     */
    public static final int HERO_IMAGE_DELAY_MILLIS = 5000;

    public HeroImagesAdapter heroImagesAdapter;
    public HeroImageAutoScroller heroImageAutoScroller;
    public MainScreenController controller;
    /**
     * Receives the result of a verification that a hero image asked for.
     */
    public final MessageListener<VerifyConsumerMessage> verificationListener = message -> ThreadUtils.showMessage(
            message.getType() == VerifyConsumerMessage.Type.SUCCESS ? R.string.EE_VERIFY_SENT : R.string.EE_VERIFY_FAILED, getContext());
    /**
     * Shows the hero and menu images that the content cache stores after the home is made.
     */
    public final ContentCache.CacheObserverAdapter contentObserver = new ContentCache.CacheObserverAdapter() {
        @Override
        public void onHeroImagesChanged() {
            ThreadUtils.runOnUiThread(() -> {
                if (getView() != null) {
                    heroImagesAdapter.items.clear();
                    heroImagesAdapter.items.addAll(heroImageNames());
                    heroImagesAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onMenuImagesChanged() {
            ThreadUtils.runOnUiThread(() -> {
                final Fragment grid = getView() == null ? null : getChildFragmentManager().findFragmentById(R.id.fragment_heroimages_menu);
                if (grid != null && grid.getView() != null) {
                    ((GridFragment) grid).showMenuImages();
                }
            });
        }
    };

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_heroimages, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final WhiteLabelApplication app = getApp();
        heroImagesAdapter = new HeroImagesAdapter(this, heroImageNames(), app.getBaseUrl());
        heroImageAutoScroller = new HeroImageAutoScroller(view.findViewById(R.id.fragment_heroimages_pager),
                heroImagesAdapter, HERO_IMAGE_DELAY_MILLIS);

        getChildFragmentManager().beginTransaction().replace(R.id.fragment_heroimages_menu, new GridFragment()).commit();
        app.contentCache.addObserver(contentObserver);

        final BannerView banner = view.findViewById(R.id.fragment_heroimages_banner);
        banner.update(app.syncStatus.succeeded);
        controller = new MainScreenController(app, getCallback());
        banner.setOnClickListener(new MainScreenController.BannerClickListener(app, controller, banner));
    }

    @Override
    public void onDestroyView() {
        getApp().contentCache.removeObserver(contentObserver);
        super.onDestroyView();
    }

    /**
     * @return the image names of the content cache's hero images, in order
     */
    public List<String> heroImageNames() {
        final List<String> heroImageNames = new ArrayList<>();
        for (final HeroImage heroImage : getApp().contentCache.getHeroImages()) {
            heroImageNames.add(heroImage.getImageUrl());
        }
        return heroImageNames;
    }

    /**
     * Makes a hero image of the pager open what it names when tapped, and ask for the verification
     * it requires.
     *
     * @param view the hero image's view
     * @param position its place in the content cache's hero images
     */
    public void bindHeroImage(final View view, final int position) {
        final HeroImage heroImage = getApp().contentCache.getHeroImages().get(position);
        // The touch listener clicks on each release, and asks for the verification that the hero
        // image needs and the consumer lacks in place of opening it.
        view.setOnClickListener(v -> {
            final Consumer consumer = getApp().getConsumer();
            final HeroImage.HeroVerificationMethod method = heroImage.getVerificationMethod();
            if (method == null || consumer != null
                    && (method == HeroImage.HeroVerificationMethod.SMS ? consumer.getSmsVerified() : consumer.getEmailVerified())) {
                getCallback().onHeroClicked(heroImage, v);
            }
        });
        view.setOnTouchListener(new HeroImageTouchListener(this, heroImage));
    }
}
