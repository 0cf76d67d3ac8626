package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The doubt tabs' pages, in the order of the list it is given. getFragmentAt hands back the page
 * itself, so the host can reach a tab's fragment without going through the pager.
 */
class FilterPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val list: List<Fragment>
) : FragmentStateAdapter(fm, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        return list[position]
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun getFragmentAt(position: Int): Fragment {
        return list[position]
    }
}
