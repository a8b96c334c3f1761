package app.offers;

import android.view.View;

import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceItem;

/**
 * The browse screen. Written with the job that needs it; here it only declares what its host
 * provides.
 */
public class CategoriesFragment extends BaseFragment {

    /**
     * What this screen asks of the activity that hosts it.
     */
    public interface Host {
        void onBrowseTabItemClicked(ResourceItem displayable, View itemView, String targetUrl);

        void onBrowseTabSaveClicked(ResourceItem displayable);

        void onBrowseTabDeleteClicked(ResourceItem displayable);
    }
}
