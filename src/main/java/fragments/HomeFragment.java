package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.ui.views.BannerView;
import com.vallera.podifi.android.client.whitelabel.lib.utils.HeroImageAutoScroller;
import com.vallera.podifi.android.client.whitelabel.lib.utils.HeroImageTouchListener;
import com.vallera.podifi.android.client.whitelabel.lib.utils.HeroImagesAdapter;
import com.vallera.podifi.android.client.whitelabel.lib.utils.MainScreenController;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ThreadUtils;
import com.vallera.podifi.android.sdk.message.MessageListener;
import com.vallera.podifi.android.sdk.message.VerifyConsumerMessage;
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
    public final MessageListener<VerifyConsumerMessage> source = message -> ThreadUtils.showMessage(
            message.getType() == VerifyConsumerMessage.Type.SUCCESS ? R.string.EE_VERIFY_SENT : R.string.EE_VERIFY_FAILED, getContext());

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_heroimages, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final WhiteLabelApplication app = getApp();
        final List<String> heroImageNames = new ArrayList<>();
        for (final HeroImage heroImage : app.contentCache.getHeroImages()) {
            heroImageNames.add(heroImage.getImageUrl());
        }
        heroImagesAdapter = new HeroImagesAdapter(this, heroImageNames, app.getBaseUrl());
        heroImageAutoScroller = new HeroImageAutoScroller(view.findViewById(R.id.fragment_heroimages_pager),
                heroImagesAdapter, HERO_IMAGE_DELAY_MILLIS);

        getChildFragmentManager().beginTransaction().replace(R.id.fragment_heroimages_menu, new GridFragment()).commit();

        final BannerView banner = view.findViewById(R.id.fragment_heroimages_banner);
        banner.update(app.syncStatus.succeeded);
        controller = new MainScreenController(app, getCallback());
        banner.setOnClickListener(new MainScreenController.BannerClickListener(app, controller, banner));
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
        view.setOnClickListener(v -> getCallback().onHeroClicked(heroImage, v));
        view.setOnTouchListener(new HeroImageTouchListener(this, heroImage));
    }
}
