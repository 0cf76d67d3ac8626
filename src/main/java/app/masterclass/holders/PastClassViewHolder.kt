/*
 * Binds a past lesson to a row that shows its name, series name, and start month and day. A tap
 * posts an event on the shared EventBus rather than starting a screen here. bind does nothing for
 * a null lesson. Otherwise it fills the views and installs a click listener that captures the
 * lesson and the popup and course arguments. On click, a search analytics event is tracked only
 * when the hosting context is an AllMasterclassSeriesActivity. A ClassClickData paired with the
 * context is then posted.
 */
package app.masterclass.holders

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.utils.MasterSeriesUtils
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.PastClassClickEvent
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.masterclass.R
import com.dornerio.tbapp.masterclass.ui.allSeries.AllMasterclassSeriesActivity
import com.dornerio.tbapp.masterclass.ui.seriesDetails.SeriesDetailsTabActivity
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import analytics.payment.SearchQueryState
import common.ClassClickData
import common.EventBus
import databinding.ItemPastClassesBinding
import java.util.Date

class PastClassViewHolder(val context: Context, private val binding: ItemPastClassesBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Lesson?, openActivityFromPopup: Boolean = false, courseType: String? = null, testSubCategory: String? = null) {
        // A null lesson skips both steps, so the views and the click listener keep whatever an
        // earlier bind set.
        item?.let {
            bindViews(item)
            setupClick(item, openActivityFromPopup, courseType, testSubCategory)
        }
    }

    private fun setupClick(lesson: Lesson, openActivityFromPopup: Boolean, courseType: String?, testSubCategory: String?) {
        binding.root.setOnClickListener {
            onItemClick(lesson, courseType, testSubCategory, openActivityFromPopup)
        }
    }

    private fun bindViews(item: Lesson) {
        binding.apply {
            val date: Date = DateUtils3.parseServerTime(item.properties.startTime)
            textViewClassName.text = item.properties.name
            // A series name that is null or empty is shown as "NA".
            if (item.mcSeriesName.isNullOrEmpty()) {
                textViewSeriesName.text = "NA"
            } else {
                textViewSeriesName.text = item.mcSeriesName
            }
            // The second argument is true unless the hosting context is a
            // SeriesDetailsTabActivity.
            MasterSeriesUtils.setVisible(
                textViewSeriesName,
                context !is SeriesDetailsTabActivity
            )
            // Both fields come from startTime, parsed above. "MMM" gives the short month name, and
            // "dd" gives a two-digit day, so the 5th shows as "05".
            textViewMonth.text = DateFormat.format("MMM", date)
            textViewDate.text = DateFormat.format("dd", date)
        }
    }

    /**
     * A null filter or query becomes an empty string, so the event never carries null values.
     */
    private fun buildAnalyticsEvent(filterName: String?, query: String?): SearchQueryState {
        val searchQueryState = SearchQueryState()
        searchQueryState.query = query ?: ""
        searchQueryState.filter = filterName ?: ""

        return searchQueryState
    }

    private fun trackEvent(filterName: String, query: String) {
        Analytics.trackEvent(
            PastClassClickEvent(buildAnalyticsEvent(
                filterName,
                query
            )), context
        )
    }

    private fun onItemClick(item: Lesson, mCourseType: String?, mTestSubCategory: String?, openActivityFromPopup: Boolean) {
        if (context is AllMasterclassSeriesActivity) {
            // The lesson name goes in as the filter and the fixed text "PastClasses" as the query.
            // This is the reverse of the parameter names in trackEvent.
            trackEvent("" + item.properties.name, "PastClasses")
        }
        // A missing lesson id or series id becomes an empty string. The series name, pitch id and
        // skill flag pass through as they are.
        val data = ClassClickData(
            item._id.orEmpty(),
            item.mcSeriesId.orEmpty(),
            item.mcSeriesName,
            item.pitchId,
            item.isSkillCourse,
            mTestSubCategory,
            mCourseType,
            openActivityFromPopup
        )

        // The hosting context travels with the data as a Pair, and this holder does no navigation
        // itself.
        EventBus.post(Pair(context, data))
    }

    companion object {
        /** The layout id of the View Holder.  */
        val layoutId: Int
            get() = R.layout.item_past_classes

        /**
         * The static function used to create a view holder object.

         * @param context The [Context] in which the recycler view is shown.

         * @param inflater the [LayoutInflater] used to inflate the view holder.

         * @param parent   the [ViewGroup] parent of the view holder.

         * @return An object of the [PastClassViewHolder].
         */
        fun create(
            context: Context,
            inflater: LayoutInflater, parent: ViewGroup
        ): PastClassViewHolder {
            // attachToParent is false because the RecyclerView attaches the row itself.
            val binding = DataBindingUtil.inflate<ItemPastClassesBinding>(
                inflater, layoutId, parent, false
            )
            return PastClassViewHolder(context, binding)
        }
    }
}
