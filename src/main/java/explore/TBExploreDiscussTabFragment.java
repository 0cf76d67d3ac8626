package explore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.base.BaseFragment;

import discuss.DiscussFragment;

/**
 * The explore tab's discussion screen: it hosts the discussion forum as a child fragment, and
 * pages opened on top of it are popped by back before the dashboard handles the press.
 */
public class TBExploreDiscussTabFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_explore_discuss_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.explore_discuss_container, new DiscussFragment())
                    .commit();
        }
    }

    /**
     * True when the press was used here to close a page opened inside the tab; false leaves it to
     * the dashboard.
     */
    public boolean handleBackPressed() {
        if (!isAdded()) {
            return false;
        }
        FragmentManager childManager = getChildFragmentManager();
        if (childManager.getBackStackEntryCount() > 0) {
            childManager.popBackStack();
            return true;
        }
        return false;
    }
}
