package app.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pager adapter over a list of fragments: pages appear in the order they were added. Each page's
 * id is its given fragment's identity, so removing a page lets the pager drop that fragment.
 */
class ContentAdapter(
    private val fm: FragmentManager,
    lifecycle: Lifecycle,
    fragments: List<Fragment> = emptyList()
) : FragmentStateAdapter(fm, lifecycle) {

    private val fragments: MutableList<Fragment> = fragments.toMutableList()

    /** The fragment the pager last took for each given one. */
    private val shown = HashMap<Fragment, Fragment>()

    /**
     * The pager drops a page it has scrolled well past (saving its state) and asks for it again
     * when it comes back, and must get a new instance then: a fragment once removed is not added
     * again as it was (its view models are cleared). The given fragment goes to the pager the
     * first time; later, one of its class with its arguments, as a fragment manager restores one.
     */
    override fun createFragment(position: Int): Fragment {
        val given = fragments[position]
        val fragment = if (given !in shown) given
            else fm.fragmentFactory.instantiate(given.javaClass.classLoader!!, given.javaClass.name).also { it.arguments = given.arguments }
        shown[given] = fragment
        return fragment
    }

    override fun getItemCount(): Int = fragments.size

    override fun getItemId(position: Int): Long = System.identityHashCode(fragments[position]).toLong()

    override fun containsItem(itemId: Long): Boolean =
        fragments.any { System.identityHashCode(it).toLong() == itemId }

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    fun add(fragment: Fragment) = addFragment(fragment)

    /** Removes the page of [fragment], given or taken by the pager. */
    fun remove(fragment: Fragment) {
        val given = fragments.firstOrNull { it === fragment || shown[it] === fragment } ?: return
        fragments.remove(given)
        shown.remove(given)
    }

    fun removeItem(fragment: Fragment) = remove(fragment)

    /** The pages' fragments, each the one the pager holds now (the given one until it asks again). */
    fun getFragments(): List<Fragment> = fragments.map { shown[it] ?: it }

    fun getFragmentList(): List<Fragment> = getFragments()
}
