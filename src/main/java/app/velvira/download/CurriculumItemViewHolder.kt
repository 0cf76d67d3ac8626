/*
 * Binds one curriculum row: the brochure row is shown only when the curriculum has a non-empty
 * url, and a debounced tap on it posts a CurriculumDownloadClickEvent on the default EventBus,
 * then sends a SelectScreenClickEvent to Analytics. Visibility and the click lambda are set again
 * on every bind, so a recycled holder acts on the curriculum it was last bound to. Holders are
 * built through FACTORY.create.
 */
package app.velvira.download

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import analytics.payment.AnalyticsEvent
import app.utils.setDebouncedClick
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.models.velviRa.Curriculum
import com.dornerio.tbapp.models.velviRa.CurriculumDownloadClickEvent
import com.dornerio.tbapp.select.R
import de.greenrobot.event.EventBus
import databinding.TbselectDownloadCurriculumItemNewBinding

class CurriculumItemViewHolder(
    private val binding: TbselectDownloadCurriculumItemNewBinding,
    context: Context
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Visibility is set before the click handler, and both read the same curriculum argument.
     */
    fun bind(curriculum: Curriculum?, courseId: String, courseName: String) {
        updateBrochureVisibility(curriculum)
        setupDownloadClick(curriculum, courseId, courseName)
        onBindComplete()
    }

    private fun updateBrochureVisibility(curriculum: Curriculum?) {
        val url = curriculum?.url
        // A null curriculum, a null url and an empty url all hide the row; for example, url ""
        // gives GONE.
        binding.linear1.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.brochure.text =
            itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.download_Brochure)
    }

    private fun setupDownloadClick(curriculum: Curriculum?, courseId: String, courseName: String) =
        binding.linear1.setDebouncedClick {
            // With a null curriculum the tap posts and tracks nothing; linear1 is also GONE in
            // that case.
            curriculum ?: return@setDebouncedClick
            // The event is posted before analytics runs, so subscribers get it even if tracking
            // fails later.
            EventBus.getDefault().post(
                CurriculumDownloadClickEvent(curriculum, courseId, courseName, "CurriculumDownloaded - Top")
            )
            Analytics.trackEvent(
                SelectScreenClickEvent(
                    buildTrackingEvent(courseId, courseName, "SelectVelviRa", "DownloadCurriculum")
                ),
                itemView.context
            )
        }

    /**
     * Example: courseId "42" with sourceScreen "SelectVelviRa" sets both sectionName and
     * itemId to "SelectVelviRa~42". courseName is not used in the event.
     */
    private fun buildTrackingEvent(
        courseId: String,
        courseName: String,
        sourceScreen: String,
        ctaText: String
    ) = AnalyticsEvent().apply {
        category = "SelectVelviRa"
        sectionName = "SelectVelviRa~$courseId"
        this.ctaText = ctaText
        this.sourceScreen = sourceScreen
        itemId = "${sourceScreen}~$courseId"
    }

    private fun onBindComplete() = Unit

    companion object FACTORY {
        private val layoutId = R.layout.zennonix_download_curriculum_item_new

        /**
         * attachToParent is false because RecyclerView attaches item views itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup, context: Context): CurriculumItemViewHolder =
            CurriculumItemViewHolder(
                DataBindingUtil.inflate(inflater, getLayoutId(), parent, false),
                context
            )

        fun getLayoutId() = layoutId
    }
}
