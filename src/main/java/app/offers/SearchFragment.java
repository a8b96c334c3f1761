package app.offers;

/**
 * The search screen. Written with the job that needs it; here it only declares what its host
 * provides.
 */
public class SearchFragment extends BaseFragment {

    /**
     * What this screen asks of the activity that hosts it.
     */
    public interface Host {
    }
}
