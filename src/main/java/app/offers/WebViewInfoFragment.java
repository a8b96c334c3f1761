package app.offers;

/**
 * The web page screen. Written with the job that needs it; here it only declares what its host
 * provides.
 */
public class WebViewInfoFragment extends BaseFragment {

    /**
     * What this screen asks of the activity that hosts it.
     */
    public interface Host {
        void onWebViewInfoFragmentCloseButtonPressed();
    }
}
