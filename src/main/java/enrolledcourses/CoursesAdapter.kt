/*
 * Shows a mixed list of enrolled courses, catalog courses and title rows in one RecyclerView,
 * picking a holder by the runtime type of each item. getItemViewType maps each item type to a
 * layout resource id, onCreateViewHolder builds the holder for that id, and onBindViewHolder binds
 * it. For enrolled courses it first works out the live class status text just before binding.
 * ListAdapter uses CoursesDiffCallback for item identity and change detection whenever a new list
 * is submitted.
 */
package enrolledcourses

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.search.items.CourseViewHolder
import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData
import com.dornerio.tbapp.models.course.enroll.EnrolledCourseData
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.viewType.TitleItem
import com.dornerio.tbapp.resource_module.R
import bindings.CoursesTitleItemBinding2
import app.passes.LiveClassStatusHelper
import app.allcourses.holders.CourseTitleViewHolder
import app.allcourses.holders.EnrolledCourseViewHolder

open class CoursesAdapter (private val context: Context, private val fromScreen: String):
    ListAdapter<Any, RecyclerView.ViewHolder>(CoursesDiffCallback(context)) {

    /**
     * Picks the status text from the helper's result key and writes it into the class data. The
     * key comes from comparing the item's curTime with the live video's start time and duration.
     */
    private fun updateLiveStatus(enrolledCourseItem: EnrolledCourseData, enrolledClassData: EnrolledClassData): EnrolledClassData {
        val liveStatus = LiveClassStatusHelper.getStatus(
            context.resources,
            enrolledCourseItem.curTime,
            enrolledClassData.liveVideo.startTime,
            enrolledClassData.liveVideo.duration
        )
        // classData is the same object as enrolledClassData, not a copy, so the fields set below
        // change the item's enrolledData in place and stay set across later binds.
        val classData = enrolledClassData
        when (liveStatus) {
            "live_now" -> {
                classData.nextLiveClassStatus = context.getString(R.string.live_class_in_progress)
            }
            "live_in_x_time" -> {
                // The status text is cleared here, and the remaining time is stored separately in
                // nextLiveClassTimeLeft.
                classData.nextLiveClassStatus = ""
                classData.nextLiveClassTimeLeft = LiveClassStatusHelper.getTimeLeft(
                    enrolledClassData.liveVideo.startTime,
                    enrolledCourseItem.curTime
                )
            }
            "live_class_expired" -> {
                classData.nextLiveClassStatus = "live_class_expired"
            }
            else -> {
                // Any other key is appended to the next_live_class string: a result of X gives
                // that string followed directly by X, with no separator.
                classData.nextLiveClassStatus = String.format("%s%s", context.getString(R.string.next_live_class), liveStatus)
            }
        }

        return classData
    }

    /**
     * Widened from protected to public so code outside the adapter can read items by position.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)

        // Layout resource ids double as view types, so onCreateViewHolder compares against the
        // same ids. An item of any other type yields 0.
        var layout: Int = 0

        val item = getItem(position)

        if (item is EnrolledCourseData) {
            layout = com.dornerio.tbapp.R.layout.course_progress_item
        } else if (item is Course) {
            layout = com.dornerio.tbapp.R.layout.course_item
        } else if (item is TitleItem) {
            layout = com.dornerio.tbapp.R.layout.courses_title_item
        }

        return layout
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        if (holder is CourseViewHolder) {
            holder.bind(null, item as Course)

        } else if (holder is EnrolledCourseViewHolder) {
            val enrolledCourseItem = item as EnrolledCourseData
            // Live status is recomputed on every bind, using the curTime stored in the item at
            // that moment.
            val classData = updateLiveStatus(enrolledCourseItem, enrolledCourseItem.enrolledData)
            holder.bind(context ,null, classData)

        } else if (holder is CourseTitleViewHolder) {
            holder.bind(item as TitleItem)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        var viewHolder: RecyclerView.ViewHolder? = null

        if (viewType == com.dornerio.tbapp.R.layout.course_progress_item) {
            viewHolder = EnrolledCourseViewHolder.create(
                layoutInflater,
                parent
            )

        } else if (viewType == com.dornerio.tbapp.R.layout.course_item) {

            viewHolder = CourseViewHolder.create(
                context,
                layoutInflater,
                parent,
                fromScreen
            )

        } else if (viewType == com.dornerio.tbapp.R.layout.courses_title_item) {

            // Title rows are inflated here through data binding with attachToParent false, because
            // RecyclerView attaches the view itself. The other holders inflate inside their own
            // create methods.
            val courseTitleItemBinding: CoursesTitleItemBinding2 = DataBindingUtil.inflate(
                layoutInflater,
                com.dornerio.tbapp.R.layout.courses_title_item,
                parent,
                false
            )

            viewHolder = CourseTitleViewHolder(courseTitleItemBinding, context)
        }
        // Only the three layout ids above create a holder. Any other viewType, such as the 0 from
        // an unrecognized item, leaves it null and the !! throws.
        return viewHolder!!
    }
}
