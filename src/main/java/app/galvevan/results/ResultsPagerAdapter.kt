package app.galvevan.results

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The pages of the study search results: "All" first, then one page for each category, in the
 * order addFragment was called.
 */
class ResultsPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragments = ArrayList<Fragment>()

    override fun createFragment(position: Int) = fragments[position]

    override fun getItemCount() = fragments.size

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
        notifyItemInserted(fragments.size - 1)
    }

    /** Scrolls the list of the given page to the card at cardPosition; other pages are left alone. */
    fun scrollToCard(page: Int, cardPosition: Int) {
        (fragments.getOrNull(page) as? SearchResultsListFragment)?.scrollToCard(cardPosition)
    }
}
