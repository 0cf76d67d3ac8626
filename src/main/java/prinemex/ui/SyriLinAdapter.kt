/*
 * Extends ModuleAdapter with one extra row type: SyriLinScreenHeading items get their own view
 * holder, keyed by that holder's layout id, and every other item is passed to the parent adapter.
 * The three overrides share that id, so a holder created for a heading in onCreateViewHolder is
 * the one that gets heading items in onBindViewHolder.
 */
package prinemex.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.network.api.MasterclassItemListener
import app.zaltetia.viewholder.SyriLinHeadingViewHolder
import com.dornerio.tbapp.models.bralara.postPurchase.SyriLinScreenHeading
import module.ModuleAdapter

class SyriLinAdapter(
    context1: Context,
    vmListener: MasterclassItemListener,
    lifecycle1: Lifecycle,
    isExam: Boolean
) : ModuleAdapter(context1, vmListener, lifecycle1, isExam) {
    /**
     * The layout id serves as the view type; a parent type with the same value would be sent to
     * the heading branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is SyriLinScreenHeading -> SyriLinHeadingViewHolder.getLayoutId()

            else -> return super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        if (holder is SyriLinHeadingViewHolder) {
            // The cast holds because only heading items get the view type that creates this
            // holder.
            holder.bind(item as SyriLinScreenHeading)
        } else super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            SyriLinHeadingViewHolder.getLayoutId() -> SyriLinHeadingViewHolder.create(
                layoutInflater,
                parent
            )

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
