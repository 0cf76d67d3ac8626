/*
 * Feeds the course details list from one ListAdapter of mixed item objects. Each item's class
 * picks a layout resource id, and that id serves as the view type. onCreateViewHolder maps the id
 * back to a holder built by the matching factory, and onBindViewHolder casts the item to the type
 * its holder expects. Diffing goes through CourseItemDiffCallback, and the context, fragment
 * manager and screen name given to the adapter are passed on to the holders that take them.
 */
package app.coursedetails

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.course.adapter.AboutCourseDescriptionViewHolder
import app.course.adapter.AboutCourseTitleViewHolder
import app.course.adapter.AboutCourseWhatYouGotViewHolder
import app.course.module.CourseFaqViewHolder
import app.velvira.ui2.CourseDetailPointerViewHolder
import app.velvira.ui2.InstructorViewHolder
import app.velvira.ui2.StudentReviewsViewHolder
import app.velvira.ui2.WhatWillYouGetParentViewHolder
import app.select.viewholders.SkillCourseCoveredTitleViewHolder

import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.purchasedCourse.dashboard.viewHolders.SkillCoursesBannerViewHolder
import com.dornerio.tbapp.models.course.Instructor
import com.dornerio.tbapp.models.course.aboutTheCourse.CourseDetails
import com.dornerio.tbapp.models.course.aboutTheCourse.WhatYouGotItem
import com.dornerio.tbapp.models.course.overview.CourseFaqItem
import com.dornerio.tbapp.models.velviRa.CourseDetailPointerData
import com.dornerio.tbapp.models.velviRa.CourseStudentReviews
import com.dornerio.tbapp.models.velviRa.CourseWhatIsCoveredTitleItem
import com.dornerio.tbapp.models.velviRa.WhatWillYouGetData
import com.dornerio.tbapp.models.purchasedCourse.skillCourses.SkillCoursesBanner
import com.dornerio.tbapp.models.viewType.TitleItem

import bindings.SkillCourseBannerItemBinding2

class CourseDetailsAdapter(
    private val context: Context,
    private val parentFragmentManager: FragmentManager,
    private val fromScreen: String
) :
    ListAdapter<Any, RecyclerView.ViewHolder>(CourseItemDiffCallback()) {

    /**
     * Made public so CourseItemDecoration can read the item at a position; every item is returned
     * unchanged.
     */
    public override fun getItem(position: Int): Any {
        val item = super.getItem(position)
        return when (item) {
            else -> item
        }
    }

    /**
     * Layout ids double as view types, so each holder's layout id has to differ from the others;
     * an item of any class not listed gets type 0.
     */
    public override fun getItemViewType(position: Int): Int {

        // Its return value is discarded; the type comes only from the item's class below.
        super.getItemViewType(position)
        val item = getItem(position)
        return when (item) {
            is CourseStudentReviews -> StudentReviewsViewHolder.FACTORY.layoutRes
            is CourseFaqItem -> CourseFaqViewHolder.FACTORY.layoutId
            is TitleItem -> AboutCourseTitleViewHolder.getLayoutRes()
            is Instructor -> InstructorViewHolder.layoutId
            is CourseDetails -> AboutCourseDescriptionViewHolder.getLayoutRes()
            is WhatYouGotItem -> AboutCourseWhatYouGotViewHolder.getLayoutRes()
            is SkillCoursesBanner -> R.layout.skill_course_banner_item
            is CourseDetailPointerData -> CourseDetailPointerViewHolder.getLayoutRes()
            is WhatWillYouGetData -> WhatWillYouGetParentViewHolder.getLayoutRes()
            is CourseWhatIsCoveredTitleItem -> SkillCourseCoveredTitleViewHolder.layoutId
            else -> 0
        }
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Branches on the holder class rather than the item; the casts rely on getItemViewType
        // having paired this position's item class with this holder's layout, and the what-you-got
        // holder is bound without any item data.
        when (holder) {
            is StudentReviewsViewHolder -> {
                if (item is CourseStudentReviews) {
                    holder.bind(item.reviews as ArrayList)
                }
            }
            is CourseFaqViewHolder -> holder.bind(item as CourseFaqItem)
            is AboutCourseTitleViewHolder -> holder.bind(item as TitleItem)
            is InstructorViewHolder -> holder.bind(item as Instructor)
            is AboutCourseDescriptionViewHolder -> holder.bind(item as CourseDetails)
            is AboutCourseWhatYouGotViewHolder -> holder.bind()
            is SkillCoursesBannerViewHolder -> holder.bind(item as SkillCoursesBanner,parentFragmentManager)
            is CourseDetailPointerViewHolder -> holder.bind(item as CourseDetailPointerData)
            is WhatWillYouGetParentViewHolder ->  holder.bind(item as WhatWillYouGetData)
            is SkillCourseCoveredTitleViewHolder -> holder.bind(item as CourseWhatIsCoveredTitleItem)
            else -> {}
        }
    }

    /**
     * The LayoutInflater comes from the parent's context, while factories that take a context get
     * the one given to the adapter.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)

        // Compares viewType against the same layout ids that getItemViewType returns; a type with
        // no branch, such as the 0 given to unlisted items, reaches null and the trailing !!
        // throws.
        return when {
            // The student reviews holder is the only one that also receives fromScreen.
            viewType == StudentReviewsViewHolder.FACTORY.layoutRes -> {
                StudentReviewsViewHolder.FACTORY.create(
                    context, layoutInflater, viewGroup, fromScreen
                )
            }
            viewType == CourseFaqViewHolder.FACTORY.layoutId -> {
                CourseFaqViewHolder.FACTORY.create(
                    layoutInflater, viewGroup
                )
            }
            viewType == InstructorViewHolder.layoutId -> {
                InstructorViewHolder.create(
                    context, layoutInflater, viewGroup
                )
            }
            viewType == AboutCourseTitleViewHolder.getLayoutRes() -> {
                AboutCourseTitleViewHolder.create(context, layoutInflater, viewGroup)
            }
            viewType == AboutCourseDescriptionViewHolder.getLayoutRes() -> {
                AboutCourseDescriptionViewHolder.create(context, layoutInflater, viewGroup)
            }
            viewType == AboutCourseWhatYouGotViewHolder.getLayoutRes() -> {
                AboutCourseWhatYouGotViewHolder.create(context, layoutInflater, viewGroup)
            }
            // The banner has no factory here: its layout is inflated with data binding without
            // being attached to the parent, and the binding goes straight into the holder's
            // constructor.
            viewType == R.layout.skill_course_banner_item -> {
                val binding: SkillCourseBannerItemBinding2 = DataBindingUtil.inflate(
                    layoutInflater,
                    viewType,
                    viewGroup,
                    false
                )
                SkillCoursesBannerViewHolder(context, binding)
            }
            viewType == CourseDetailPointerViewHolder.getLayoutRes() -> {
                CourseDetailPointerViewHolder.create(layoutInflater, viewGroup)
            }
            viewType == WhatWillYouGetParentViewHolder.getLayoutRes() -> {
                WhatWillYouGetParentViewHolder.create(layoutInflater, viewGroup)
            }
            // Like the FAQ, pointer and what-you-get holders, this holder is built from the
            // inflater and parent alone.
            viewType == SkillCourseCoveredTitleViewHolder.layoutId -> {
                SkillCourseCoveredTitleViewHolder.create(
                    layoutInflater, viewGroup
                )
            }
            else -> null
        }!!
    }
}
