package app.offers;

/**
 * The profile screen. It declares what its host provides.
 */
public class ProfileFragment extends BaseFragment {

    /**
     * What this screen asks of the activity that hosts it.
     */
    public interface Host {
        void onRequiredAccountUpdateComplete();

        void onSetPasswordCloseButtonPressed();
    }
}
