package fragments;

import androidx.fragment.app.Fragment;

/**
 * The password reset screen. Its screen is written with the job that shows it; analytics names it here.
 */
public class PasswordResetFragment extends Fragment {
}
