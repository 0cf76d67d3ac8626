/*
 * Binds one report-question option row whose selected state lives only in the holder, not in the
 * data item. create inflates the row layout. bind sets the localized title, hides the divider on
 * the last option, resets checked and the unselected style, and then installs a click handler.
 * Each click switches between the selected and unselected styles and notifies the listener with
 * the option's English value either way.
 */
package reportquestion2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.tests.asm.customClasses.ReportQuestionData
import com.dornerio.tbapp.ui.R
import app.databinding.ItemReportQuestionBinding
import reportquestion.ReportQuestionListener
import app.utils.ThemeUtils
import app.utils.UiHelper
import com.dornerio.tbapp.resource_module.R as ResourceR

class ReportQuestionCheckedViewHolder(val binding: ItemReportQuestionBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun getLayoutId(): Int = R.layout.item_report_question

        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup
        ): ReportQuestionCheckedViewHolder {
            val binding =
                DataBindingUtil.inflate<ItemReportQuestionBinding>(
                    inflater,
                    getLayoutId(), viewGroup, false
                )
            return ReportQuestionCheckedViewHolder(
                binding
            )
        }
    }

    /**
     * True means the next click applies the selected style, so the first click selects. Clicks
     * flip it; bind resets it to true along with the unselected style.
     */
    var checked = true

    /** The unselected style: the theme's text colour, background and report icon. */
    private fun showUnchecked() {
        binding.title.setTextColor(
            ThemeUtils.getThemeColor(
                itemView.context,
                ResourceR.attr.color_textPrimary
            )
        )
        binding.root.setBackgroundColor(
            ThemeUtils.getThemeColor(
                itemView.context,
                ResourceR.attr.color_appSecondaryBackground
            )
        )
        binding.icon.setImageDrawable(
            ContextCompat.getDrawable(
                itemView.context, ThemeUtils.getThemeIconResource(
                    itemView.context, ResourceR.attr.ic_report
                )
            )
        )
    }

    fun bind(item: ReportQuestionData, clickListener: ReportQuestionListener?) {
        // Looks up a translation keyed by the device locale's language code, for example "fr". A
        // missing or empty entry falls back to englishValue.
        val title : String? = item.optionLanguageMap[itemView.context.resources.configuration.locale.language]
        if (title.isNullOrEmpty()) {
            binding.title.setText(item.englishValue)
        } else {
            binding.title.setText(title)
        }
        // The last option shows no divider below it, so the list ends without a trailing line.
        if (item.isLastOption) {
            binding.divider.visibility = View.GONE
        } else {
            binding.divider.visibility = View.VISIBLE
        }
        // A recycled holder may still carry a previous row's selection, so bind always starts from
        // unchecked. A selection made earlier is not restored when the row is bound again.
        checked = true
        showUnchecked()
        with(UiHelper) {
            binding.root.setOnSafeClickListener {
                // The if expression applies a style and yields the new flag. From true it paints
                // the selected colours and the danger icon and returns false; from false it
                // restores the unselected style and returns true.
                checked = if (checked) {
                    binding.root.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            ResourceR.color.grayish_blue
                        )
                    )
                    binding.icon.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            ResourceR.drawable.ic_danger
                        )
                    )
                    binding.title.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            ResourceR.color.black
                        )
                    )
                    false
                } else {
                    showUnchecked()
                    true
                }
                // This is called on both select and deselect clicks with the same value, so the
                // listener gets no sign of which one happened.
                clickListener?.onOptionSelected(item.englishValue)
            }
        }
    }
}
