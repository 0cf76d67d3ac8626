/*
 * Shows a list of items as horizontal cards and passes fromParent to every bind for analytics.
 * HorizontalCard items use the holder's layout id as their view type, and any other item gets 0.
 * Each created holder is a HorizontalCardViewHolder, whatever the view type. Binding casts the
 * item to HorizontalCard, and a holder of any other class is only logged.
 */
package study.ui.horizontalcard

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.galveVan.components.HorizontalCard
import app.toast.ViewHolderNames

class HorizontalParentAdapter(
    private val fragmentManager: FragmentManager,
    private val fromParent: String
) : ListAdapter<Any, RecyclerView.ViewHolder>(HorizontalDiffCallback()) {

    private val tag = HorizontalParentAdapter::class.java.simpleName

    /**
     * The layout id is reused as the view type, which lets HorizontalItemDecoration pick out card
     * rows.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)

        val data = getItem(position)

        return when (data) {
            is HorizontalCard -> HorizontalCardViewHolder.getLayoutId()
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        when (holder) {
            is HorizontalCardViewHolder -> {
                holder.bind(data as HorizontalCard, fromParent)
            }
            else -> Log.e(tag, "onBindViewHolder: No such ViewHolder exist - ${ViewHolderNames.getHolderName(holder)}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Every view type, including 0, gets a horizontal card holder.
        return HorizontalCardViewHolder.create(inflater, parent, fragmentManager)
    }
}
