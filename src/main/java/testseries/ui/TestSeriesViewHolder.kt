/*
 * Binds one test series card. The card shows a gradient background from the series colour, its
 * name, progress from attempted tests against free plus paid tests, and an icon loaded with Glide.
 * bind installs a click listener first. On a tap, the listener writes the section values onto the
 * TestSeries, posts a callback and an analytics event for enrolled series, and opens the test
 * series section screen through BaseTestSeriesModule. create inflates the card through data
 * binding and sets its elevation.
 */
package testseries.ui

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.download.DateFormatter
import app.utils.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.MockCategoryChangedEvent
import com.dornerio.tbapp.base_test_series.BaseTestSeriesModule
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.livePanel.model.TestSeries
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import analytics.payment.ZalteTiaIndividualPageActivityAttributes
import testseries.databinding.TestSeriesItemBinding

class TestSeriesViewHolder(
    val binding: TestSeriesItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    private fun setupClickListener(
        testSeries: TestSeries,
        isTestSeriesEnrolled: Boolean,
        sectionNameTitle: String?,
        sectionNameOrder: String?,
        postTestClickedEvent: (String, String) -> Unit
    ) {
        // Setting the listener on each bind replaces the one from the holder's previous item, so a
        // tap always acts on the series bound last.
        binding.root.setOnClickListener {
            var id = testSeries.id
            // The tap writes onto the bound TestSeries itself, so these values reach navigate
            // inside it and remain on the object afterwards.
            testSeries.isSuper = isTestSeriesEnrolled
            testSeries.goalId = sectionNameTitle
            testSeries.goalTitle = sectionNameOrder
            val context = binding.root.context
            // Only enrolled series post the callback and the analytics event, while every tap
            // navigates.
            if (isTestSeriesEnrolled) {
                postTestClickedEvent(testSeries.id, testSeries.name)
                // The event's goal id and title come from the stored selected goal, not from the
                // section values passed to bind.
                ZalteTiaIndividualPageActivityAttributes().apply {
                    setGoalId(MySharedPreferences.getSelectedGoalId())
                    setCategory("ZalteTiaEnrolledTestSeries")
                    setScreen(Analytics.getCurrentScreenName())
                    setGoalTitle(DateFormatter.getGoalTitle(MySharedPreferences.getSelectedGoalId()))
                }.let { Analytics.trackEvent(MockCategoryChangedEvent(it), binding.root.context) }
            }
            BaseTestSeriesModule.navigate(
                Triple(
                    context,
                    testSeries,
                    BaseTestSeriesModule.ACTIONS.START_TEST_SERIES_SECTION_ACTIVITY
                )
            )
        }
    }

    fun bind(
        testSeries: TestSeries,
        isTestSeriesEnrolled: Boolean,
        sectionNameTitle: String?,
        sectionNameOrder: String?,
        postTestClickedEvent: (String, String) -> Unit
    ) {
        setupClickListener(
            testSeries,
            isTestSeriesEnrolled,
            sectionNameTitle,
            sectionNameOrder,
            postTestClickedEvent
        )
        // The !! makes bind throw if createGradientDrawable returns null for this colour.
        val drawable = ImageUtils.Companion.createGradientDrawable(
            itemView.context,
            testSeries.colourHex,
            GradientDrawable.Orientation.TOP_BOTTOM
        )!!
        // GradientDrawable takes the radius in pixels, so the visible rounding varies with screen
        // density.
        drawable.cornerRadius = 10f

        binding.container.background = drawable
        binding.title.text = testSeries.name
        // Progress is set only when attempted, free and paid counts are all non-null; otherwise
        // the text is cleared and the bar is reset to zero. For example, 3 attempted with 5
        // free and 5 paid shows "3/10".
        binding.progressText.text = ""
        // Resetting first keeps a recycled card from showing the previous series' progress when
        // any count is null.
        binding.progressBar.progress = 0
        testSeries.studentStats.testsAttempted?.toInt()?.let { testsAttempted ->
            testSeries.freeTestCount?.toInt()?.let { freeTest ->
                testSeries.paidTestCount?.toInt()?.let { paidTest ->
                    binding.progressText.text = "$testsAttempted/${freeTest + paidTest}"
                    // The bar shows whatever calculateProgress returns for these three counts.
                    val completePercentage = DateUtils3.calculateProgress(testsAttempted, freeTest, paidTest)
                    binding.progressBar.progress = completePercentage
                }
            }
        }

        testSeries.icon.length
        // The icon value is prefixed with "https:", so it must start with "//" to form a full URL.
        // Glide shows default_logo_exam while loading and when the load fails.
        Glide.with(itemView)
            .load(("https:" + testSeries.icon))
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.default_logo_exam)
                    .error(R.drawable.default_logo_exam)
            ).into(binding.icon)
    }

    companion object factory {

        /**
         * The layout comes from the base test series module's R, because the R imported in this
         * file is the resource module's.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            DataBindingUtil.inflate<TestSeriesItemBinding>(
                inflater,
                com.dornerio.tbapp.base_test_series_module.R.layout.item_enrolled_tests,
                parent,
                false
            ).also {
                // Elevation is applied once per inflated card, in pixels, and is not changed by
                // bind.
                ViewCompat.setElevation(it.root, 4f)
            }.let { binding ->
                TestSeriesViewHolder(binding)
            }
    }
}
