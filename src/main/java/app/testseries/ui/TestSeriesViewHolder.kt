/*
 * Binds one LatestTestSeries to a data-bound card row. bind sets the click listener, the gradient
 * icon background, the text details and the icon image, in that order. A click writes isSuper,
 * goalId and goalTitle onto the series object itself, then asks BaseTestSeriesModule to open the
 * test series section screen. The language line shows at most two languages plus a count of the
 * rest, and tapping it shows every language in a tooltip for five seconds. create inflates the row
 * layout without attaching it to the parent.
 */
package app.testseries.ui

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.utils.ImageUtils
import app.utils.UiHelper
import analytics.payment.CourseEventBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CourseClickEvent
import com.dornerio.tbapp.base_test_series.BaseTestSeriesModule
import com.dornerio.tbapp.models.testSeriesSections.models.LatestTestSeries
import com.dornerio.tbapp.resource_module.R
import testseries.databinding.TestSeriesInfoBaseBinding

class TestSeriesViewHolder(val binding: TestSeriesInfoBaseBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private fun applyGradientBackground(series: LatestTestSeries) {
        // If createGradientDrawable returns null, the apply block is skipped and the icon layout
        // keeps whatever background it already had.
        val gradientDrawable = ImageUtils.createGradientDrawable(
            itemView.context,
            series.colourHex,
            GradientDrawable.Orientation.BOTTOM_TOP
        )
        gradientDrawable?.apply {
            // The 6f radius is scaled for the screen's xdpi before being set on the drawable.
            cornerRadius = UiHelper.scaleByXdpi(itemView.context, 6f).toFloat()
            binding.iconLayout.background = gradientDrawable
        }
    }

    private fun setCardClickListener(
        series: LatestTestSeries,
        isSuper: Boolean,
        goalId: String?,
        goalTitle: String?,
        postTestClickedEvent: (String, String) -> Unit
    ) {
        // Each bind replaces the previous listener, so a recycled row opens the series it was last
        // bound to.
        binding.root.setOnClickListener {
            sendAnalytics(series)
            // These values are written on the series object, so any other holder of the same
            // object sees the values from the last click.
            series.isSuper = isSuper
            series.goalId = goalId
            series.goalTitle = goalTitle
            // Only a super series reports the click through postTestClickedEvent, passing its id
            // and name.
            if (series.isSuper) postTestClickedEvent(series.id, series.name)
            BaseTestSeriesModule.navigate(
                Triple(
                    it.context,
                    series,
                    BaseTestSeriesModule.ACTIONS.START_TEST_SERIES_SECTION_ACTIVITY
                )
            )
        }
    }

    private fun loadIcon(series: LatestTestSeries) {
        val iconText = series.icon
        // result is not used
        iconText.length
        // Adding "https:" turns an icon value that begins with "//" into a full https address.
        val iconUrl = "https:" + iconText
        // The same drawable shows while the image loads and also if the load fails.
        val defaultPlaceholder = R.drawable.default_logo_exam
        Glide.with(itemView)
            .load(iconUrl)
            .apply(
                RequestOptions()
                    .placeholder(defaultPlaceholder)
                    .error(defaultPlaceholder)
            )
            .into(binding.iconImage)
    }

    private fun bindDetails(series: LatestTestSeries) {
        binding.titleTv.text = series.name

        // The free count is shown only when it is positive, with the {count} token in the string
        // resource replaced by the number.
        if (series.freeTestCount > 0) {
            binding.freeTestCountTv.visibility = View.VISIBLE
            binding.freeTestCountTv.text =
                itemView.context.getString(R.string.free_test).replace(
                    "{count}",
                    (series.freeTestCount).toString()
                )
        } else {
            binding.freeTestCountTv.visibility = View.GONE
        }

        // For example, 3 free tests and 7 paid tests give a total of 10.
        val totalTestCount = series.freeTestCount + series.paidTestCount
        binding.totalTestTv.text =
            itemView.context.getString(R.string.total_test_count).replace(
                "{count}",
                (totalTestCount).toString()
            )

        // The tooltip is hidden on every bind, so a recycled row does not show the previous
        // series' tooltip.
        binding.syllabusInfoTooltipLl.visibility = View.GONE

        // INVISIBLE keeps the row's space reserved when languages is null.
        binding.languageInfo.visibility = View.INVISIBLE
        series.languages?.let {
            val count = it.size
            // For the list [Hindi, English] the fold gives "Hindi, English, ", with the trailing
            // separator left in place.
            val allLanguages: String = it.fold("") { acc, language ->
                "$acc$language, "
            }
            var str = ""
            // For the list [A, B, C, D] the loop gives "A, B", and the check below appends " +2
            // more".
            for ((i, language) in it.withIndex()) {
                if (i < 2) str = "$str${if (i == 0) "" else ", "}$language"
            }
            if (count > 2) {
                str += " +${count - 2} more"
            }
            binding.languageInfo.text = str
            binding.languageInfo.visibility = View.VISIBLE
            // with(UiHelper) brings throttledClickListener, a member extension of UiHelper, into
            // scope.
            with(UiHelper) {
                binding.languageInfo.throttledClickListener {
                    if (it.isEmpty().not()) {
                        binding.syllabusInfoTooltipTv.text =
                            "• In ${allLanguages.subSequence(0, allLanguages.length - 2)}"
                        binding.syllabusInfoTooltipLl.visibility = View.VISIBLE
                        // The tooltip hides itself after 5000 ms.
                        binding.syllabusInfoTooltipLl.postDelayed(
                            { binding.syllabusInfoTooltipLl.visibility = View.GONE },
                            5000
                        )
                    }
                }
            }
        }
    }

    fun bind(
        latestTestSeries: LatestTestSeries,
        isSuper: Boolean,
        goalId: String?,
        goalTitle: String?,
        postTestClickedEvent: (String, String) -> Unit
    ) {
        setCardClickListener(latestTestSeries, isSuper, goalId, goalTitle, postTestClickedEvent)
        applyGradientBackground(latestTestSeries)
        bindDetails(latestTestSeries)
        loadIcon(latestTestSeries)
    }

    /**
     * The position sent is adapterPosition at the moment of the click, not the position at bind
     * time.
     */
    fun sendAnalytics(latestTestSeries: LatestTestSeries) {
        val courseEventBuilder = CourseEventBuilder()
        courseEventBuilder.setProductName(latestTestSeries.name)
        courseEventBuilder.setProductId(latestTestSeries.id)
        courseEventBuilder.setProductType("TestSeries")
        courseEventBuilder.setCategory("TestSeriesPersonalized")
        courseEventBuilder.setPosition(adapterPosition)
        courseEventBuilder.setScreen("All Test Series")
        Analytics.trackEvent(CourseClickEvent(courseEventBuilder), itemView.context)
    }

    companion object {
        /**
         * The row layout comes from the base test series module's resources, and attachToRoot is
         * false so the RecyclerView can add the row itself.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): TestSeriesViewHolder {
            return TestSeriesViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    com.dornerio.tbapp.base_test_series_module.R.layout.new_testseries_item,
                    viewGroup,
                    false
                )
            )
        }
    }
}
