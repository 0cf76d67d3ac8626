/*
 * Builds the mixed all-courses list in three steps that must stay in step. getItemViewType maps
 * each item class to a layout id, onCreateViewHolder builds the holder for that id, and
 * onBindViewHolder picks the bind by holder class and casts the item back. A new kind of row needs
 * a branch in all three, or creating its holder fails. Course, enrolled, view-more, subject-tag
 * and pass-notice rows send their clicks to the DailyPlanViewModel. The referral card is created
 * for the "course" screen.
 */
package app.allcourses

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.allcourses.holders.CourseTitleViewHolder
import app.allcourses.holders.EnrolledCourseViewHolder
import app.allcourses.holders.SubjectTagsViewHolder
import app.allcourses.holders.ViewMoreCoursesViewHolder
import app.coursecategory.PassDiffCallback
import app.courses.TestSeriesExploreViewModel
import app.referral.ReferralCardViewHolder
import app.search.items.CourseViewHolder
import bindings.CoursesTitleItemBinding2
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData
import com.dornerio.tbapp.models.courses.courseSubjects.SubjectTagsList
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.mockTest.TestPassNoticeItem
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.search.ViewMoreItemViewType
import com.dornerio.tbapp.models.viewType.EnrolledCoursesTitleItem
import com.dornerio.tbapp.models.viewType.PopularCoursesTitleItem
import com.dornerio.tbapp.models.viewType.TitleItem
import testpass.TestPassNoticeHolder

/**
 * The all-courses list: pass notice, enrolled classes, course sections with their headings and
 * "view more" rows, the subject tags and the referral card. The layout id of each row is its view
 * type; clicks go to the page's view model.
 */
class AllCoursesAdapter(
    private val context: Context,
    private val viewModel: DailyPlanViewModel,
    private val fragmentManager: FragmentManager,
    private val testSeriesViewModel: TestSeriesExploreViewModel,
    private val fromScreen: String
) : ListAdapter<Any, RecyclerView.ViewHolder>(PassDiffCallback()) {

    /**
     * Title, enrolled-title and popular-title items share one heading layout; toTitleItem turns
     * the latter two into a TitleItem when they are bound.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is TestPassNoticeItem -> R.layout.test_pass_notice_item
            is EnrolledClassData -> R.layout.course_progress_item
            is Course -> R.layout.course_item
            is TitleItem, is EnrolledCoursesTitleItem, is PopularCoursesTitleItem -> R.layout.courses_title_item
            is ViewMoreItemViewType -> ViewMoreCoursesViewHolder.LAYOUT
            is SubjectTagsList -> SubjectTagsViewHolder.LAYOUT
            is ReferralCardResponse -> ReferralCardViewHolder.getLayout()
            else -> 0
        }
    }

    /**
     * Each holder was created for the view type of its item's class, so the cast in each branch
     * meets only its own item type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // A Course row writes its current adapter position onto the item at each bind. The stored
        // value follows the row when the list shifts and the row is bound again.
        when (holder) {
            is TestPassNoticeHolder -> holder.bind(viewModel, item as TestPassNoticeItem)
            is EnrolledCourseViewHolder -> holder.bind(context, viewModel, item as EnrolledClassData)
            is CourseViewHolder -> holder.bind(viewModel, (item as Course).apply { this.position = position })
            is CourseTitleViewHolder -> holder.bind(toTitleItem(item))
            is ViewMoreCoursesViewHolder -> holder.bind(viewModel, item as ViewMoreItemViewType)
            is SubjectTagsViewHolder -> holder.bind(viewModel, item as SubjectTagsList, position)
            is ReferralCardViewHolder -> holder.bind(item as ReferralCardResponse)
        }
    }

    /** The enrolled and popular headings carry only a string resource; they show as a TitleItem. */
    private fun toTitleItem(item: Any): TitleItem = when (item) {
        is EnrolledCoursesTitleItem -> TitleItem(item.titleInt)
        is PopularCoursesTitleItem -> TitleItem(item.titleInt)
        else -> item as TitleItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // A view type outside these branches, such as the 0 that getItemViewType gives an unknown
        // item, falls to null, and the !! then throws a NullPointerException.
        return when (viewType) {
            R.layout.test_pass_notice_item -> TestPassNoticeHolder.create(context, inflater, parent, fragmentManager)
            R.layout.course_progress_item -> EnrolledCourseViewHolder.create(inflater, parent)
            R.layout.course_item -> CourseViewHolder.create(context, inflater, parent, fromScreen)
            // The heading binding is inflated here directly, and the holder gets the adapter's
            // context to resolve string-resource titles.
            R.layout.courses_title_item -> CourseTitleViewHolder(
                DataBindingUtil.inflate<CoursesTitleItemBinding2>(inflater, R.layout.courses_title_item, parent, false),
                context
            )
            ViewMoreCoursesViewHolder.LAYOUT -> ViewMoreCoursesViewHolder.create(inflater, parent)
            SubjectTagsViewHolder.LAYOUT -> SubjectTagsViewHolder.create(parent)
            // The branch values are compared at run time in order, so these layout ids must differ
            // from one another; if two matched, the earlier branch would always win.
            ReferralCardViewHolder.getLayout() -> ReferralCardViewHolder.create(inflater, parent, "course")
            else -> null
        }!!
    }
}
