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
     * Returns the stored instance, not a new one; position must be below getItemCount or the list
     * throws.
     */
    override fun createFragment(position: Int) = fragments[position]

    override fun getItemCount() = fragments.size

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }
}
