package app.offers;

import android.view.View;

import com.vallera.podifi.android.sdk.model.HeroImage;

/**
 * The site map screen. Written with the job that needs it; here it only declares what its host
 * provides.
 */
public class MainFragment extends BaseFragment {

    /**
     * What this screen asks of the activity that hosts it.
     */
    public interface Host {
        /**
         * A hero image was tapped.
         */
        void onHeroClicked(HeroImage heroImage, View heroImageContainer);

        /**
         * A menu image was tapped.
         *
         * @return true when the tap was handled
         */
        boolean onMenuClick(HeroImage heroImage);
    }
}
