package promo;

import androidx.fragment.app.Fragment;

/**
 * The promotions tab of the main screen.
 */
public class PromoFragment extends Fragment {
}
