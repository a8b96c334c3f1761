package fragments;

import androidx.fragment.app.Fragment;

/**
 * The welcome screen, under the name that analytics gives it.
 */
public class WelcomeFragment extends Fragment {
}
