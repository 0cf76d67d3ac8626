package library;

import androidx.fragment.app.Fragment;

/**
 * The library tab of the main screen.
 */
public class LibraryFragment extends Fragment {
}
