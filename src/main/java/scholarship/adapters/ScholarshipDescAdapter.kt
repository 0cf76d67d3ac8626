/*
 * Shows ScholarshipTestDesc items as rows of one layout. The layout resource id doubles as the
 * view type: getItemViewType maps each item to it, onCreateViewHolder builds the holder for it,
 * and onBindViewHolder casts the item back for binding.
 */
package scholarship.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.scholarship.ui.ScholarshipDescViewHolder
import com.dornerio.tbapp.models.scholarshipTest.ScholarshipTestDesc
import com.dornerio.tbapp.scholarship_module.R

class ScholarshipDescAdapter():
    ListAdapter<Any, RecyclerView.ViewHolder>(ScholarshipTestDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)

        val item = getItem(position)
        return when (item) {
            is ScholarshipTestDesc -> {R.layout.why_scholarship_item}
            else -> {
                // Any other item type gets 0, which onCreateViewHolder answers by throwing, so the
                // submitted list must hold only ScholarshipTestDesc items.
                0
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is ScholarshipDescViewHolder -> holder.bind(item as ScholarshipTestDesc)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.why_scholarship_item -> ScholarshipDescViewHolder.create(inflater, parent)
            else -> throw NullPointerException()
        }
    }

}
