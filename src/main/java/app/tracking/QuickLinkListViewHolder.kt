/*
 * Shows the drawer's quick-links row as a nested vertical list. Each bind builds a new layout
 * manager and QuickLinksAdapter from the row's links and passes link taps on as onUrlClick.
 */
package app.tracking

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.android.models.DrawerListItemData
import databinding.DrawerQuickLinksBinding
import quicklinks.QuickLinksAdapter

class QuickLinkListViewHolder(
    private val binding: DrawerQuickLinksBinding,
    val  clickListener: DrawerAdapter.ClickListener,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(data: DrawerListItemData){
        binding.rvQuickLinks.layoutManager = LinearLayoutManager(
            binding.rvQuickLinks.context,
            LinearLayoutManager.VERTICAL,
            false
        )
        // The row must carry a non-null quickLinksList, because !! throws when it is null.
        binding.rvQuickLinks.adapter =  QuickLinksAdapter(data.quickLinksList!!,object : QuickLinksAdapter.OnQuickLinkClickListener{
            override fun onQuickLinkClick(url: String) {
                clickListener.onUrlClick(url)
            }
        })
    }
}
