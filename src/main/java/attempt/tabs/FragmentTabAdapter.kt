package attempt.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentTabAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragments = ArrayList<Fragment>()

    /**
     * Returns a new instance of the stored fragment's class with its arguments, as the pager asks
     * again for a page it removed; position must be below getItemCount or the list throws.
     */
    override fun createFragment(position: Int): Fragment =
        fragments[position].let { it.javaClass.getDeclaredConstructor().newInstance().apply { arguments = it.arguments } }

    override fun getItemCount() = fragments.size

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }
}
