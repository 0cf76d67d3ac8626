/*
 * Feeds a RecyclerView a mixed list of course entries and view-all entries, choosing a row layout
 * for each item type. getItemViewType maps each item to one of two type codes, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then casts the item according
 * to the holder's type, so items and view types must agree. The view-all button has two paths.
 * Inside the dashboard it switches to another section. Elsewhere it stores a courses deep link,
 * starts the dashboard through the legacy channel and finishes the current activity.
 */
package popularcourses

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.dornerio.tbapp.LegacyModule
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent
import com.dornerio.tbapp.android.DashboardView
import com.dornerio.tbapp.models.courses.allcourses.Class
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.prefs.MySharedPreferences
import databinding.ItemDashboardPopularCourseBinding

class PopularCoursesAdapter(private val items: List<Any>, val context: Context) : RecyclerView.Adapter<ViewHolder>() {
    private val courseViewType = 1
    private val viewAllViewType = 2

    /**
     * onCreateViewHolder assigns and returns this field, so only the most recently created holder
     * is kept here.
     */
    lateinit var viewHolder: ViewHolder

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // The default is the course type, so any item that is not a ViewAllItem gets a course row,
        // whatever its class.
        var viewType = courseViewType
        val o = items[position]
        if (o is ViewAllItem)
            viewType = viewAllViewType
        else if (o is Class)
            viewType = courseViewType
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        if (viewType == courseViewType) {
            val itemCoursesBinding: ItemDashboardPopularCourseBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_dashboard_popular_course, parent, false)
            viewHolder = PopularCourseViewHolder(itemCoursesBinding)
        } else if (viewType == viewAllViewType) {
            val view = layoutInflater.inflate(R.layout.include_view_all_layout, parent, false)
            // getDimension returns pixels as a float and toInt truncates them, so for example 48.6
            // px becomes a 48 px width or height.
            val layoutParams = RelativeLayout.LayoutParams(
                    context.resources.getDimension(com.dornerio.tbapp.resource_module.R.dimen.view_all_button_width).toInt(),
                    context.resources.getDimension(com.dornerio.tbapp.resource_module.R.dimen.view_all_button_height).toInt()
            )
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            layoutParams.topMargin = context.resources.getDimension(com.dornerio.tbapp.resource_module.R.dimen.margin_large).toInt()
            view.layoutParams = layoutParams
            viewHolder = ViewAllViewHolder(view)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val o = items[position]
        if (holder is PopularCourseViewHolder) {
            // Throws ClassCastException if an item that is neither a Course nor a ViewAllItem
            // reaches a course row.
            val tbClass = o as Course
            holder.bind(tbClass, position)
        } else if (holder is ViewAllViewHolder) {
            val viewAllItem = o as ViewAllItem
            // Setting the listener on every bind replaces any listener left on a recycled holder.
            holder.getViewAllButton().setOnClickListener {
                onViewAllClicked()
            }
        }
    }

    private fun onViewAllClicked() {
        // The type of the context decides the path. A dashboard context navigates in place and is
        // the only path that sends a click event.
        if (context is DashboardView) {
            Analytics.trackEvent(ClickActionEvent("Home", "", "View All", "Popular Courses"), context)
            context.navigateTo(2, null)

        } else {
            // The deep link is saved first, then the dashboard is started through the legacy
            // channel, then the current screen is closed.
            MySharedPreferences.setDeepLinkUrl("exampleapp://app.example/courses")
            LegacyModule.initLegacyChannel(Triple(context, "", LegacyModule.ACTIONS.START_DASHBOARD_ACTIVITY))
            // A context that is not an Activity is left open.
            if (context is Activity)
                context.finish()
        }
    }
}
