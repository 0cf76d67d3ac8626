/*
 * Supplies a two-page pager: position 0 shows the network transaction list and any other position
 * the throwable list, with tab titles read from string resources through a weakly held context.
 */
package chucker.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.chuckerteam.chucker.R
import java.lang.ref.WeakReference
import throwable.ThrowableListFragment
import transaction.TransactionListFragment

internal class MainPagerAdapter(
    context: Context,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager, 1) {
    /**
     * Held weakly so the adapter does not keep the context alive; once it is collected,
     * getPageTitle returns null and the tab has no title.
     */
    private val contextRef = WeakReference(context)

    override fun getItem(position: Int): Fragment {
        // Any position other than 0, such as 1, falls through to the errors page.
        return if (position == FRAGMENT_TRANSACTIONS_POSITION) {
            TransactionListFragment.newInstance()
        } else {
            ThrowableListFragment.newInstance()
        }
    }

    override fun getCount(): Int {
        return PAGER_ITEM_COUNT
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val context = contextRef.get() ?: return null
        val titleId =
            if (position == FRAGMENT_TRANSACTIONS_POSITION) R.string.chucker_tab_network else R.string.chucker_tab_errors
        return context.getString(titleId)
    }

    companion object {
        private const val FRAGMENT_TRANSACTIONS_POSITION = 0
        private const val PAGER_ITEM_COUNT = 2
    }
}
