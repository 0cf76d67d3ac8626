package app.emi.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.emi.models.TotalCostItem
import app.pricing.TotalCostEmiViewHolder
import app.pricing.VerticalContainerViewHolder
import app.velvira.ui2.VelviRaInfoViewHolder
import com.dornerio.tbapp.models.masterclassmodule.GenericModel
import com.dornerio.tbapp.models.payment.instalment.Instalment
import com.dornerio.tbapp.models.velviRa.EMIPaymentStructure
import com.dornerio.tbapp.models.velviRa.VelviRaInfo
import models.CourseHeaderItem

/**
 * The rows of the EMI and pricing lists: the course's info or header, a group of rows (a nested
 * vertical list), the instalments or parts of a plan, and the total cost. An item's class picks
 * its row; every list update rebinds the rows (ItemDiffCallback).
 */
class ProductAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    /** Public, so item decorations can read the item at a position. */
    public override fun getItem(position: Int): Any = super.getItem(position)

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is VelviRaInfo -> VelviRaInfoViewHolder.layoutId
        is CourseHeaderItem -> CourseHeaderViewHolder.layoutId
        is GenericModel -> VerticalContainerViewHolder.getLayoutId()
        is Instalment, is EMIPaymentStructure -> InstalmentRowViewHolder.layoutId
        is TotalCostItem -> TotalCostEmiViewHolder.getLayoutId()
        else -> throw IllegalArgumentException("No row for ${getItem(position).javaClass.name}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VelviRaInfoViewHolder.layoutId -> VelviRaInfoViewHolder.create(inflater, parent)
            CourseHeaderViewHolder.layoutId -> CourseHeaderViewHolder.create(inflater, parent)
            VerticalContainerViewHolder.getLayoutId() -> VerticalContainerViewHolder.create(inflater, parent)
            TotalCostEmiViewHolder.getLayoutId() -> TotalCostEmiViewHolder.create(inflater, parent)
            else -> InstalmentRowViewHolder.create(inflater, parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is VelviRaInfoViewHolder -> holder.bind(item as VelviRaInfo)
            is CourseHeaderViewHolder -> holder.bind(item as CourseHeaderItem)
            is VerticalContainerViewHolder -> holder.bind(item as GenericModel)
            is TotalCostEmiViewHolder -> holder.bind(item as TotalCostItem)
            is InstalmentRowViewHolder -> when (item) {
                is Instalment -> holder.bind(item)
                is EMIPaymentStructure -> holder.bind(item, emiPartNumber(position))
            }
        }
    }

    /** The part's number among the plan's parts listed before it, counting from 1. */
    private fun emiPartNumber(position: Int): Int =
        (0..position).count { getItem(it) is EMIPaymentStructure }
}
