/*
 * Shows a tappable card with a title and a subtitle that leads to the old practice screen. bind
 * fills both texts and sets a click listener. That listener sends a message through
 * SuperChannel.sendChannelData.
 */
package study.tab.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import velrivio.SuperChannel
import com.dornerio.study_module.R
import com.dornerio.tbapp.models.galveVan.components.GoToOldPracticeTitleWithSubtitle
import app.binding.OldPracticeWidgetBinding

class OldPracticeWidgetViewHolder(
    val binding: OldPracticeWidgetBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        private val layoutRes = R.layout.item_old_practice_widget

        @LayoutRes
        fun getLayoutId(): Int = layoutRes

        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup
        ): OldPracticeWidgetViewHolder {
            val binding: OldPracticeWidgetBinding = DataBindingUtil.inflate(
                inflater, getLayoutId(), viewGroup, false
            )

            return OldPracticeWidgetViewHolder(binding)
        }
    }

    fun bind(data: GoToOldPracticeTitleWithSubtitle) {
        binding.titleText.text = data.title
        binding.subtitleText.text = data.subTitle
        binding.container.setOnClickListener {
            // The message pairs the view's context with a new GoToOldPracticeTitleWithSubtitle
            // that holds two empty strings. The receiver therefore gets only that type and a
            // context, not the bound title or subtitle.
            SuperChannel.sendChannelData(
                Pair(
                    binding.root.context,
                    GoToOldPracticeTitleWithSubtitle("", "")
                )
            )
        }
    }
}
