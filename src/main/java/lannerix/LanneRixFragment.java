package lannerix;

import androidx.fragment.app.Fragment;

/**
 * A main-screen tab that keeps the app bar; the dashboard checks for it by class.
 */
public class LanneRixFragment extends Fragment {
}
