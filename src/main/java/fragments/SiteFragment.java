package fragments;

import androidx.fragment.app.Fragment;

/**
 * The site screen. Its screen is written with the job that shows it; analytics names it here.
 */
public class SiteFragment extends Fragment {
}
