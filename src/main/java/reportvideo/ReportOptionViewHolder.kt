package reportvideo

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.courseVideo.reportVideo.firebaseOptions.OptionsItem

import de.greenrobot.event.EventBus

import bindings.ItemReportVideoItemBinding

class ReportOptionViewHolder(private val binding: ItemReportVideoItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(options: OptionsItem) {
        binding.optionButton.text = options.option
        // Set in both branches because holders are recycled, so a row never keeps a previous
        // item's checked state; the previous item's listener is dropped first, so setting the
        // state posts nothing for that item.
        binding.optionButton.setOnCheckedChangeListener(null)
        if (options.checked) {
            binding.optionButton.isChecked = options.checked
        } else {
            binding.optionButton.isChecked = false
        }
        // Only a selection is posted to the default EventBus, as a copy with checked true.
        // Unchecking posts nothing.
        binding.optionButton.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                EventBus.getDefault().post(options.copy(option = options.option , checked = isChecked))
            }
        }
    }

    companion object {
        /**
         * Inflated unattached, because RecyclerView adds the view itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup): ReportOptionViewHolder {
            val binding = DataBindingUtil.inflate<ItemReportVideoItemBinding>(
                inflater,
                R.layout.item_report_video_item,
                parent,
                false
            )
            return ReportOptionViewHolder(binding)
        }
    }
}
