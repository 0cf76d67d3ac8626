/*
 * Shows one class name in a list row and, when the name is tapped, logs a course-selection
 * analytics event and then hands the class id and name to SelectModule together with the row's
 * context. create inflates the row from layoutId without attaching it, and bind sets the text and
 * installs the click listener. openCourse always runs sendAnalytics before sendSelectChannelData.
 */
package app.select.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.SelectCourseEntityEvent
import com.dornerio.tbapp.models.PurchasedCourseBundle
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleClassNameItem
import com.dornerio.tbapp.select.R
import analytics.payment.AnalyticsEvent
import databinding.ItemTbselectClassNameBinding
import app.selectmodule.SelectModule

class ClassNameViewHolder(
    private val binding: ItemTbselectClassNameBinding
) : RecyclerView.ViewHolder(binding.root) {

    private fun openCourse(item: DailyScheduleClassNameItem, holder: ClassNameViewHolder, view: View) {
        val bundle = PurchasedCourseBundle(item.classId, item.name)

        // The event is tracked before the select channel call, so it is logged first whatever that
        // call then does.
        sendAnalytics(item)
        SelectModule.sendSelectChannelData(
            Pair(
                holder.itemView.context,
                bundle
            )
        )
    }

    private fun sendAnalytics(item: DailyScheduleClassNameItem) {
        val analyticsEvent = AnalyticsEvent().apply {
            // Both tracking ids join a fixed label and the class id with a tilde: class 42 gives
            // SelectCourseGlobal~42 and SelectCourseInternal~42.
            googleAdsLabel = "SelectCourseGlobal"
            googleAdsId = "SelectCourseGlobal~${item.classId}"
            courseName = item.name
            internalLabelName = "SelectCourseInternal"
            internalProvider = "SelectCourseInternal~${item.classId}"
        }

        Analytics.trackEvent(
            SelectCourseEntityEvent(analyticsEvent),
            itemView.context
        )
    }

    fun bind(item: DailyScheduleClassNameItem) {
        binding.classNameTv.text = item.name

        // The listener is replaced on each bind, so a recycled row opens the item it was most
        // recently bound to.
        binding.classNameTv.setOnClickListener { view ->
            openCourse(item, this, view)
        }

    }

    companion object {
        val layoutId = R.layout.item_zennonix_class_name

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
        ): ClassNameViewHolder {
            // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
            // only so the root gets layout params from it.
            val binding = DataBindingUtil.inflate<ItemTbselectClassNameBinding>(
                inflater,
                layoutId,
                parent,
                false
            )

            return ClassNameViewHolder(binding)
        }
    }
}
