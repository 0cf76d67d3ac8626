package app.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pager adapter over a list of fragments: pages appear in the order they were added. Each page's
 * id is its fragment's identity, so removing a page lets the pager drop that fragment.
 */
class ContentAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    fragments: List<Fragment> = emptyList()
) : FragmentStateAdapter(fm, lifecycle) {

    private val fragments: MutableList<Fragment> = fragments.toMutableList()

    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = fragments.size

    override fun getItemId(position: Int): Long = System.identityHashCode(fragments[position]).toLong()

    override fun containsItem(itemId: Long): Boolean =
        fragments.any { System.identityHashCode(it).toLong() == itemId }

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    fun add(fragment: Fragment) = addFragment(fragment)

    fun remove(fragment: Fragment) {
        fragments.remove(fragment)
    }

    fun removeItem(fragment: Fragment) = remove(fragment)

    fun getFragments(): List<Fragment> = fragments

    fun getFragmentList(): List<Fragment> = fragments
}
