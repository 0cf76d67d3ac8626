/*
 * Shows one month-year label per row. The companion factory inflates item_month_view without
 * attaching it to the parent and wraps the binding, and bindMonthYear copies the model's monthYear
 * string into the text view.
 */
package app.monthview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.ui.MonthYear
import bindings.ItemMonthViewBinding

class MonthYearViewHolder(context: Context, private val binding: ItemMonthViewBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindMonthYear(monthYear: MonthYear) {
        binding.monthYearTv.text = monthYear.monthYear
    }

    companion object factory {
        fun create(context: Context, inflater: LayoutInflater, viewGroup: ViewGroup): MonthYearViewHolder {
            val binding = DataBindingUtil.inflate<ItemMonthViewBinding>(inflater, R.layout.item_month_view, viewGroup, false)
            return MonthYearViewHolder(context, binding)
        }
    }
}
