package fragments;

import androidx.fragment.app.Fragment;

/**
 * The browse screen. Its screen is written with the job that shows it; analytics names it here.
 */
public class BrowseFragment extends Fragment {
}
