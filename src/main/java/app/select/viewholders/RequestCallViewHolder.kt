/*
 * Shows a "request a call" card whose button opens a callback dialog. The same tap also records an
 * analytics event and posts two EventBus events. `Factory.create` stores the `FragmentManager` in
 * the holder, and the dialog is shown through it. `bind` only attaches the throttled click
 * listener. All the work, including reading the current title text for labels, happens when the
 * button is tapped.
 */
package app.select.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import analytics.payment.AnalyticsEvent
import app.velvira.ui2.CallBackDialogFragment
import app.select.databinding.RequestCallBinding
import app.utils.UiHelper.setThrottledClickListener
import com.google.android.material.button.MaterialButton
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.models.velviRa.CounsellingClickEvent
import com.dornerio.tbapp.models.velviRa.Curriculum
import com.dornerio.tbapp.models.velviRa.SelectExploreEvent
import com.dornerio.tbapp.select.R
import de.greenrobot.event.EventBus

class RequestCallViewHolder(
    val binding: RequestCallBinding,
    val fragmentManager: FragmentManager
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        private val layoutId = R.layout.request_a_call

        fun getLayoutId(): Int {
            return layoutId
        }

        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            fragmentManager: FragmentManager
        ): RequestCallViewHolder {
            val binding = DataBindingUtil.inflate<RequestCallBinding>(
                inflater,
                layoutId,
                viewGroup,
                false
            )
            return RequestCallViewHolder(binding, fragmentManager)
        }
    }


    fun bind(
        curriculum: Curriculum?,
        courseId: String,
        courseName: String,
        pageName: String,
        isExpert: Boolean
    ) {
        val root = binding.root

        // The button is looked up by id on the root view instead of through a binding property.
        val button = root.findViewById<MaterialButton>(R.id.request_button)
        // A throttled listener is used so that quick repeated taps do not show several dialogs or
        // send duplicate events. Each `bind` replaces the listener, so the click uses the latest
        // arguments.
        button.setThrottledClickListener {
            val fragment = CallBackDialogFragment.newInstance(curriculum, courseId, courseName, isExpert)
            // The dialog is shown with a fixed tag on the holder's `FragmentManager`.
            fragment.show(fragmentManager, "RequestACallBack2DialogFragment")
            // The literal "SelectCourseInternal" is passed as the page name to `buildEvent`. The
            // title text is read at tap time and becomes the event label.
            Analytics.trackEvent(
                SelectScreenClickEvent(
                    buildEvent(
                        courseId, courseName, "SelectCourseInternal", binding.title.text.toString()
                    )
                ),
                itemView.context
            )
            EventBus.getDefault().post(CounsellingClickEvent("TalkToExpert"))
            EventBus.getDefault().post(
                SelectExploreEvent(
                    "Counselling", binding.title.text.toString()
                )
            )

        }
    }


    /**
     * Builds the click event. For example, `courseId` "c1" with page name "SelectCourseInternal"
     * gives action "SelectCourse~c1", screen name "SelectCourseInternal" and source
     * "SelectCourseInternal~c1". `courseName` is taken as a parameter but does not appear in the
     * event.
     */
    private fun buildEvent(
        courseId: String,
        courseName: String,
        pageName: String,
        label: String
    ): AnalyticsEvent {
        return AnalyticsEvent().apply {
            eventName = "SelectCourse"
            action = "SelectCourse~${courseId}"
            // `this.label` is needed because the parameter `label` shadows the event's property
            // inside `apply`.
            this.label = label
            screenName = pageName
            source = "$pageName~${courseId}"

        }
    }
}
