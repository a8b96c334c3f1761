package fragments;

import androidx.fragment.app.Fragment;

/**
 * The browse screen, under the name that analytics gives it.
 */
public class BrowseFragment extends Fragment {
}
