/*
 * Shows a single view-all button that opens the full list of suggested courses. It inflates a
 * plain view rather than a data binding and finds the button by id on each bind and each click. A
 * tap launches AllSuggestedCoursesActivity with the fromHomeScreen flag given to bind, then logs
 * an analytics event.
 */
package app.select.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ViewAllCoursesEvent
import com.dornerio.tbapp.select.R
import com.dornerio.tbapp.select.testbookSelect.views.activities.AllSuggestedCoursesActivity
import analytics.payment.AnalyticsParams

class ViewAllCoursesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {

        val LAYOUT_ID = R.layout.item_view_all_suggested_courses

        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup
        ): ViewAllCoursesViewHolder {
            val view = inflater.inflate(LAYOUT_ID, viewGroup, false)
            return ViewAllCoursesViewHolder(view)
        }
    }

    /**
     * The flag is captured in the listener, so rebinding with another value replaces the earlier
     * listener.
     */
    fun bind(fromHomeScreen: Boolean) {
        itemView.findViewById<MaterialButton>(R.id.view_all_btn).setOnClickListener {
            onViewAllClick(fromHomeScreen, it)
        }
    }

    private fun onViewAllClick(fromHomeScreen: Boolean, view: View) {
        AllSuggestedCoursesActivity.launch(itemView.context, fromHomeScreen)
        // The button name sent is the button's current visible text, so it follows whatever text
        // is displayed. The event value is always "allCoursesClicked", and the event is logged
        // only after the launch call returns.
        Analytics.trackEvent(ViewAllCoursesEvent(buildViewAllEvent(itemView.findViewById<MaterialButton>(R.id.view_all_btn).text.toString(),"allCoursesClicked")), itemView.context)
    }

    private fun buildViewAllEvent(buttonName:String,eventValue:String): AnalyticsParams {
        val analyticsParams = AnalyticsParams()
        analyticsParams.setButtonName(buttonName)
        analyticsParams.setEventValue(eventValue)
        return analyticsParams
    }
}
