package quicklinks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.tracking.QuickLinkViewHolder
import com.dornerio.tbapp.models.dashboard.hamburger.QuickLink
import databinding.QuickLinkItemBinding

/**
 * The quick links of the navigation drawer, one row per link; a tap hands the link's url to the
 * listener.
 */
class QuickLinksAdapter(
    private val quickLinks: List<QuickLink>,
    private val clickListener: OnQuickLinkClickListener
) : RecyclerView.Adapter<QuickLinkViewHolder>() {

    interface OnQuickLinkClickListener {
        fun onQuickLinkClick(url: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickLinkViewHolder {
        val binding = QuickLinkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QuickLinkViewHolder(binding, clickListener)
    }

    override fun onBindViewHolder(holder: QuickLinkViewHolder, position: Int) {
        holder.bind(quickLinks[position])
    }

    override fun getItemCount(): Int = quickLinks.size
}
