/*
 * Shows a course's short description as plain text in one RecyclerView row. The companion factory
 * inflates the layout given by getLayoutId through data binding, without attaching it to the
 * parent. bind then copies the item's shortDescription into the text view, replacing any text left
 * from an earlier bind.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.velviRa.ShortDescriptionItem
import com.dornerio.tbapp.select.R
import databinding.ItemCourseShortDescriptionBinding

class ShortDescriptionViewHolder(private val binding: ItemCourseShortDescriptionBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ShortDescriptionItem) {
        binding.textView.text = item.shortDescription
    }

    companion object FACTORY {
        @LayoutRes
        fun getLayoutId() = R.layout.item_course_short_description

        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup
        ): ShortDescriptionViewHolder {
            val binding = DataBindingUtil.inflate<ItemCourseShortDescriptionBinding>(
                inflater,
                getLayoutId(),
                viewGroup,
                false
            )

            return ShortDescriptionViewHolder(binding)
        }
    }
}
