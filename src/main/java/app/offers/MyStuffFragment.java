package app.offers;

import android.view.View;

import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceItem;

/**
 * The my stuff screen. Written with the job that needs it; here it only declares what its host
 * provides.
 */
public class MyStuffFragment extends BaseFragment {

    /**
     * What this screen asks of the activity that hosts it.
     */
    public interface Host {
        void onMyStuffItemDeleteClicked(ResourceItem displayable);

        void onMyStuffItemClicked(ResourceItem displayable, View targetView);
    }
}
