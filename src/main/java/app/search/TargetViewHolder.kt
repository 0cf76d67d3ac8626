/*
 * Binds a Target search result to a row showing its title, a formatted student count and its logo.
 * A click first posts a SearchClickedEvent when both the search id and the search page are known.
 * It then posts an analytics event chosen by searchPage and finally launches the exam screen for
 * the target's id. Both events go to the default EventBus before the launch.
 */
package app.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent
import app.databinding.main.SearchTargetItemBinding
import app.utils.ImageUtils
import app.utils2.NumberFormatter
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.examscreen.ExamScreenActivity
import com.dornerio.tbapp.models.common.Target
import com.dornerio.tbapp.models.search.SearchClickedEvent
import de.greenrobot.event.EventBus

class TargetViewHolder(
    private val binding: SearchTargetItemBinding,
    val context: Context
) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: Target) {

        val examImg = item.properties.logo
        val examId: String = item._id
        // The formatted count is shown inside the fixed text "… Students Preparing".
        val studentCount = NumberFormatter.format(item.stats.studentCount)
        binding.apply {
            examTitle.text = item.properties.title
            studentsText.text = "$studentCount Students Preparing"
        }
        // The icon is only loaded when a logo exists, with the dark logo drawable as the fallback.
        if (examImg != null) {
            ImageUtils.loadImageWithTransforms(
                context,
                binding.icon,
                examImg,
                com.dornerio.tbapp.resource_module.R.drawable.ic_testbook_logo_dark
            )
        }
        // The listener captures this bind's item and id, so it replaces the listener from any
        // earlier bind.
        binding.button.setOnClickListener {
            onTargetClicked(item, this, examId, it)
        }
    }

    private fun logSearchPage(item: Target) {
        // Only the two page names below post anything; any other value, or null, posts no
        // analytics event.
        when (item.searchPage) {
            "IndividualTargetSearchPage" -> EventBus.getDefault()
                .post(SearchAnalyticsEvent(item, "search_target_click"))
            "AllResultsPage" -> EventBus.getDefault().post(SearchAnalyticsEvent(item, "search"))
        }
    }

    private fun onTargetClicked(
        item: Target,
        holder: TargetViewHolder,
        examId: String,
        view: View
    ) {

        // Both fields must be non-null before this event is built, and each is converted with
        // toString.
        if (item.searchId != null && item.searchPage != null) {
            EventBus.getDefault().post(
                SearchClickedEvent(
                    item.searchId.toString(),
                    item._id,
                    item.properties.title,
                    item.searchPage.toString(),
                    holder.layoutPosition,
                    "Exams"
                )
            )
        }

        logSearchPage(item)
        ExamScreenActivity.launch(holder.context, examId)
    }

    companion object {

        /**
         * Exposed so other code can name the same layout that create inflates.
         */
        @LayoutRes
        val layoutId = R.layout.search_target_item

        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): TargetViewHolder {
            val binding =
                DataBindingUtil.inflate<SearchTargetItemBinding>(
                    inflater,
                    layoutId,
                    parent,
                    false
                )
            return TargetViewHolder(binding, context)
        }
    }
}
