/*
 * Shows a mixed list of a pass header, test pass notices, section titles and enrolled or
 * unenrolled course rows in one RecyclerView. getItemViewType maps each item's class to a layout
 * resource id and uses that id as the view type. onCreateViewHolder inflates that layout with data
 * binding and builds the matching holder, and onBindViewHolder picks the bind call by holder
 * class. List diffs are computed by PassDiffCallback, so callers update the list through
 * submitList. The view model goes to holders on bind, while the fragment manager and screen tag go
 * to holders on creation.
 */
package app.coursecategory

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.allcourses.holders.CourseTitleViewHolder
import app.allcourses.holders.EnrolledCourseViewHolder
import bindings.CourseCategoryPassHeaderItemBinding
import bindings.CourseItemBinding
import bindings.CourseProgressItemBinding
import bindings.CoursesTitleItemBinding2
import bindings.TestPassNoticeItemBinding
import app.coursecategory.holders.AllCoursesPassHolder
import app.coursecategory.holders.CoursePassHeaderHolder
import testpass.TestPassNoticeHolder
import app.search.items.CourseViewHolder
import com.dornerio.tbapp.models.course.CoursePass
import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData
import com.dornerio.tbapp.models.course.category.UnEnrolledClassData
import com.dornerio.tbapp.models.mockTest.TestPassNoticeItem
import com.dornerio.tbapp.models.viewType.CoursePassHeaderItem
import com.dornerio.tbapp.models.viewType.TitleItem

/**
 * fromScreen reaches only the unenrolled course holder and fragmentManager only the test pass
 * notice holder; context is given to the course, title and notice holders.
 */
class PassListAdapter(
    private val context: Context,
    private val viewModel: CourseCategoryViewModel,
    private val fragmentManager: FragmentManager,
    private val fromScreen: String
) :
    ListAdapter<Any, RecyclerView.ViewHolder>(PassDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)

        val currentItem = getItem(position)

        // Using the layout id as the view type keeps each item class tied to exactly one layout,
        // so onCreateViewHolder can switch on the same values. For example, a TitleItem yields
        // R.layout.courses_title_item, which then inflates CoursesTitleItemBinding2 into a
        // CourseTitleViewHolder.
        return when (currentItem) {
            is CoursePassHeaderItem -> com.dornerio.tbapp.R.layout.course_category_pass_header_item
            is TestPassNoticeItem -> com.dornerio.tbapp.R.layout.test_pass_notice_item
            is UnEnrolledClassData -> com.dornerio.tbapp.R.layout.course_item
            is EnrolledClassData -> com.dornerio.tbapp.R.layout.course_progress_item
            is TitleItem -> com.dornerio.tbapp.R.layout.courses_title_item
            else -> {
                // An item of any other class gets type 0, which has no branch in
                // onCreateViewHolder, so its else branch returns null and the trailing !! throws a
                // NullPointerException.
                0
            }
        }
    }

    /**
     * The casts below rely on the holder having been created for this position's view type. A
     * holder whose class is not listed is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = getItem(position)
        when (holder) {
            is CoursePassHeaderHolder -> {
                holder.bind(viewModel, currentItem as CoursePassHeaderItem)
            }
            is AllCoursesPassHolder -> {
                holder.bind(viewModel, currentItem as CoursePass, position)
            }
            is TestPassNoticeHolder -> {
                holder.bind(viewModel, currentItem as TestPassNoticeItem)
            }
            is app.allcourses.holders.EnrolledCourseViewHolder -> {
                holder.bind(context, viewModel, currentItem as EnrolledClassData)
            }
            is app.search.items.CourseViewHolder -> {
                // This holder is given only the nested course, not the whole unenrolled wrapper.
                holder.bind(
                    viewModel,
                    (currentItem as UnEnrolledClassData).course
                )
            }
            is CourseTitleViewHolder -> {
                holder.bind(currentItem as TitleItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater comes from the parent's context so the inflated rows pick up the
        // RecyclerView's theme.
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            com.dornerio.tbapp.R.layout.course_item -> {
                // attachToRoot is false because RecyclerView attaches the holder's view itself;
                // attaching here would add the view twice.
                val binding = DataBindingUtil.inflate<CourseItemBinding>(
                    inflater,
                    com.dornerio.tbapp.R.layout.course_item,
                    parent,
                    false
                )
                CourseViewHolder(context, binding, fromScreen)
            }
            com.dornerio.tbapp.R.layout.course_progress_item -> {
                val binding = DataBindingUtil.inflate<CourseProgressItemBinding>(
                    inflater,
                    com.dornerio.tbapp.R.layout.course_progress_item,
                    parent,
                    false
                )
                EnrolledCourseViewHolder(binding)
            }
            com.dornerio.tbapp.R.layout.courses_title_item -> {
                val binding = DataBindingUtil.inflate<CoursesTitleItemBinding2>(
                    inflater,
                    com.dornerio.tbapp.R.layout.courses_title_item,
                    parent,
                    false
                )
                CourseTitleViewHolder(binding, context)
            }
            com.dornerio.tbapp.R.layout.course_category_pass_header_item -> {
                val binding = DataBindingUtil.inflate<CourseCategoryPassHeaderItemBinding>(
                    inflater,
                    com.dornerio.tbapp.R.layout.course_category_pass_header_item,
                    parent,
                    false
                )
                CoursePassHeaderHolder(binding)
            }
            com.dornerio.tbapp.R.layout.test_pass_notice_item -> {
                val binding = DataBindingUtil.inflate<TestPassNoticeItemBinding>(
                    inflater,
                    com.dornerio.tbapp.R.layout.test_pass_notice_item,
                    parent,
                    false
                )

                TestPassNoticeHolder(
                    context, binding,
                    fragmentManager
                )
            }
            else -> {
                null
            }

        }!!
    }
}
