/*
 * Creates list rows for the no-data case: the companion's create inflates the
 * item_no_data_component layout through data binding and wraps the resulting binding in a holder.
 */
package app.nodata

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base_study_module.R
import com.dornerio.tbapp.base_study_module.databinding.ItemNoDataComponentBinding
import com.dornerio.tbapp.models.galveVan.NoDataComponent

class NoDataViewHolder constructor(binding: ItemNoDataComponentBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        val layoutRes = R.layout.item_no_data_component

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): NoDataViewHolder {
            // attachToRoot is false because RecyclerView adds the row to the parent itself, while
            // passing the parent still gives the row correct layout params.
            return NoDataViewHolder(
                binding = DataBindingUtil.inflate(
                    inflater,
                    layoutRes,
                    viewGroup,
                    false
                )
            )
        }
    }

    fun bind(data: NoDataComponent) {

    }
}
