package fragments;

import androidx.fragment.app.Fragment;

/**
 * The password reset screen, under the name that analytics gives it.
 */
public class PasswordResetFragment extends Fragment {
}
