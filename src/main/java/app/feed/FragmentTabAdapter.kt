/*
 * Backs a ViewPager2 with a list of fragments filled by addFragment. The page count is the list
 * size, and each page returns the fragment stored at its index.
 */
package app.feed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentTabAdapter(fragment: FragmentActivity) : FragmentStateAdapter(fragment) {

    private val fragments: MutableList<Fragment> = mutableListOf()
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * This only appends to the list and sends no change notification to the adapter.
     */
    fun addFragment(fragment: Fragment){
        this.fragments.add(fragment)
    }
}
