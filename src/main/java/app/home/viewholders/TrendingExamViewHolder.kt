/*
 * Binds one row of the trending exams list. It picks a rounded or square background from the row's
 * position flags and shows the title, paper count and logo. On a tap it records an analytics event
 * and then sends the exam target through the shared UI channel. Before sending, the tap copies the
 * super flag and the goal id and title onto the Target object itself.
 */
package app.home.viewholders

import analytics.payment.PypAnalyticsBuilder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LayoutPypTrendingExamsItemBinding
import app.utils.ThemeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.TrendingExamClickEvent
import com.dornerio.tbapp.base.BaseUiModule
import com.dornerio.tbapp.models.common.pyp.Target
import com.dornerio.tbapp.ui.R

class TrendingExamViewHolder(val context: Context, private val binding: LayoutPypTrendingExamsItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(
        trendingExamsData: Target, isSuper: Boolean = false,
        goalId: String? = null,
        goalTitle: String? = null
    ) {
        val bgColor =
            ThemeUtils.resolveAttr(itemView.context, com.dornerio.tbapp.resource_module.R.attr.bg_test_card_middle)
        // isFirstItem is checked before isLastItem, so a target flagged as both gets the
        // top-rounded background; the resolved attribute value is then used as a drawable resource
        // id.
        val backgroundAttr = if (trendingExamsData.isFirstItem) {
            ThemeUtils.resolveAttr(itemView.context, com.dornerio.tbapp.resource_module.R.attr.bg_test_card_top_rounded)
        } else if (trendingExamsData.isLastItem) {
            ThemeUtils.resolveAttr(itemView.context, com.dornerio.tbapp.resource_module.R.attr.bg_test_card_bottom_rounded)
        } else {
            ThemeUtils.resolveAttr(itemView.context, com.dornerio.tbapp.resource_module.R.attr.bg_test_card_middle)
        }
        itemView.background = ContextCompat.getDrawable(itemView.context, backgroundAttr)
        binding.title.text = trendingExamsData.properties?.title
        val pypCount = trendingExamsData.stats?.pypCount?.count
        // With no count the view is hidden and its text is cleared; a count of 12 shows as 12
        // followed by the prev_papers string.
        binding.papersCount.visibility = if (pypCount != null) View.VISIBLE else View.GONE
        binding.papersCount.text =
            if (pypCount != null) "$pypCount ${context.getString(com.dornerio.tbapp.resource_module.R.string.prev_papers)}" else ""
        // Only "https:" is prepended, so the logo value is used as a scheme-relative path such as
        // //host/logo.png. The default exam logo shows while the image loads and if loading fails.
        Glide.with(itemView)
            .load(
                "https:${trendingExamsData.properties?.logo}"
            )
            .apply(
                RequestOptions().placeholder(com.dornerio.tbapp.resource_module.R.drawable.default_logo_exam)
                    .error(com.dornerio.tbapp.resource_module.R.drawable.default_logo_exam)
            )
            .into(binding.examLogo)
        itemView.setOnClickListener {
            openExam(trendingExamsData,isSuper,goalId,goalTitle, it)
        }
    }

    private fun openExam(trendingExamsData: Target, isSuper: Boolean,goalId: String?,
                         goalTitle: String?, it: View?) {
        // The click event is tracked before navigation starts.
        sendAnalytics(
            trendingExamsData.id,
            trendingExamsData.properties?.title,
            trendingExamsData.position
        )
        // These fields are written onto the bound Target itself, so the object keeps the values
        // from the latest tap, and whatever receives it from the channel reads them from that
        // object.
        trendingExamsData.`super` = isSuper
        trendingExamsData.goalId = goalId
        trendingExamsData.goalTitle = goalTitle
        BaseUiModule.initBaseUiChannel(context to trendingExamsData)
    }

    private fun sendAnalytics(
        targetId: String?,
        targetTitle: String?,
        position: Int
    ) {
        val pypAnalyticsBuilder = PypAnalyticsBuilder()
        // A null id or title is left unset on the builder rather than set to null; the category,
        // source and screen name are fixed for this list.
        if (targetId != null) {
            pypAnalyticsBuilder.setTargetId(targetId)
        }
        if (targetTitle != null) {
            pypAnalyticsBuilder.setTargetTitle(targetTitle)
        }
        pypAnalyticsBuilder.setCategory("PYP")
        pypAnalyticsBuilder.setSource("TrendingExams")
        pypAnalyticsBuilder.setScreenName("Main PYP Screen")
        pypAnalyticsBuilder.setPosition(position)
        val analyticsEvent = TrendingExamClickEvent(pypAnalyticsBuilder)
        Analytics.trackEvent(analyticsEvent, context)
    }

    companion object FACTORY {

        /**
         * Names the same layout that create inflates.
         */
        val layoutResId = R.layout.layout_pyp_trending_exams_item

        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): TrendingExamViewHolder {
            val binding: LayoutPypTrendingExamsItemBinding = DataBindingUtil.inflate(inflater, R.layout.layout_pyp_trending_exams_item, parent, false)

            return TrendingExamViewHolder(context, binding)
        }

    }
}
