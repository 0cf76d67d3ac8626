/*
 * Binds one report-question option row whose selected look comes from the item's isClicked flag.
 * bind sets the localized title, hides the divider on the last option, applies the style through
 * updateSelectionStyle and routes clicks to onOptionClicked. The holder never changes isClicked
 * itself, so a click only notifies the listener. The row's look changes when it is bound again
 * with updated data.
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

class ReportQuestionViewHolder(private val binding: ItemReportQuestionBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun getLayoutId(): Int = R.layout.item_report_question

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): ReportQuestionViewHolder {
            val binding =
                DataBindingUtil.inflate<ItemReportQuestionBinding>(
                    inflater,
                    getLayoutId(), viewGroup, false
                )
            return ReportQuestionViewHolder(binding)
        }
    }

    fun bind(item: ReportQuestionData, clickListener: ReportQuestionListener) {

        // Keyed by the device locale's language code. A missing or empty translation falls back to
        // englishValue.
        val title = item.optionLanguageMap[itemView.context.resources.configuration.locale.language]
        if (title.isNullOrEmpty()) {
            binding.title.setText(item.englishValue)
        } else {
            binding.title.setText(title)
        }

        if (item.isLastOption) {
            binding.divider.visibility = View.GONE
        } else {
            binding.divider.visibility = View.VISIBLE
        }
        // Both branches set the background, icon and text colour, so a recycled holder never keeps
        // the previous row's look.
        updateSelectionStyle(item)
        with(UiHelper) {
            binding.root.setOnSafeClickListener { onOptionClicked(item, clickListener) }
        }
    }

    private fun updateSelectionStyle(item: ReportQuestionData) {
        // Selected rows use fixed colours and the danger drawable. Unselected rows take their
        // colours and icon from theme attributes, so they follow the active theme.
        if (item.isClicked) {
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
        } else {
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
                    itemView.context,
                    ThemeUtils.getThemeIconResource(
                        itemView.context,
                        ResourceR.attr.ic_report
                    )
                )
            )
        }
    }

    /**
     * Passes the whole item, not just its English value, and leaves it to the listener to decide
     * how the selection changes.
     */
    fun onOptionClicked(item: ReportQuestionData, clickListener: ReportQuestionListener) {
        clickListener.onQuestionClicked(item)
    }
}
