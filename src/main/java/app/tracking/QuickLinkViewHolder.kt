/*
 * Binds one quick link inside the nested list: it shows the link's title, and a tap on the row
 * passes the link's url to the listener.
 */
package app.tracking

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.dashboard.hamburger.QuickLink
import databinding.QuickLinkItemBinding
import quicklinks.QuickLinksAdapter

class QuickLinkViewHolder(
    private val binding: QuickLinkItemBinding,
    val clickListener: QuickLinksAdapter.OnQuickLinkClickListener
) :
    RecyclerView.ViewHolder(binding.root) {
    private fun bindClick(view: View,data:QuickLink) {
        // The url comes from the QuickLink bound last, because each bind sets a new listener in
        // place of the old one.
        view.setOnClickListener { clickListener.onQuickLinkClick(data.url) }
    }
    fun bind(data: QuickLink){
        binding.tvTitle.text =data.title
        bindClick(binding.rlRowContainer,data)
    }
}
