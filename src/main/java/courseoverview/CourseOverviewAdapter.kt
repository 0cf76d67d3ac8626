/*
 * Renders a mixed list of course overview models in a RecyclerView, using each item's layout
 * resource id as its view type. getItemViewType turns an item's class into that id,
 * onCreateViewHolder turns the id back into a holder, and onBindViewHolder casts the item by
 * holder class, so the three mappings must stay in step. Items of an unlisted class get -1, which
 * no branch creates. The hasDemo flag is fixed at construction and reaches only overview rows.
 */
package courseoverview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.course.module.CourseFaqViewHolder
import app.course.module.WebViewHolder
import app.velvira.ui2.InstructorViewHolder
import app.velvira.ui2.KnowYourTeachersViewHolder

import bindings.ItemCourseFaqBinding
import app.course.databinding.WebViewBinding

import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.course.Instructor
import com.dornerio.tbapp.models.course.overview.CourseFaqItem
import com.dornerio.tbapp.models.course.overview.WebViewItem
import com.dornerio.tbapp.models.course.passCourse.PassCourseFeatures
import com.dornerio.tbapp.models.course.passCourse.PassCourseOverview
import com.dornerio.tbapp.models.course.passCourse.PassCourseOverviewTitle
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilter

import course.viewholder.FeaturesViewHolder
import course.viewholder.OverviewViewHolder
import course.viewholder.SubjectViewHolder

import passcourse.PassCourseOverviewTitleViewHolder

class CourseOverviewAdapter(private val hasDemo: Boolean) :
    ListAdapter<Any, RecyclerView.ViewHolder>(CourseOverviewDiffCallback()) {

    /**
     * Example: a WebViewItem yields R.layout.item_overview_rich_text, which onCreateViewHolder
     * turns into a WebViewHolder, which onBindViewHolder then binds with that same item.
     * Instructor rows take the KnowYourTeachers layout id as their type.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return when (val item = getItem(position)) {
            is CourseFaqItem -> R.layout.item_course_faq
            is WebViewItem -> R.layout.item_overview_rich_text
            is PassCourseFeatures -> FeaturesViewHolder.layoutRes
            is Instructor -> KnowYourTeachersViewHolder.FACTORY.layoutId
            is PassCourseOverview -> OverviewViewHolder.layoutRes
            is PassCourseOverviewTitle -> PassCourseOverviewTitleViewHolder.layoutRes
            is SubjectFilter -> SubjectViewHolder.layoutRes
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Dispatch is on the holder's class, and each cast trusts that the holder was created for
        // this item's view type; a holder of an unlisted class is left unbound.
        when (holder) {
            is CourseFaqViewHolder -> holder.bind(item as CourseFaqItem)
            is OverviewViewHolder -> holder.bind(item as PassCourseOverview, hasDemo)
            is FeaturesViewHolder -> holder.bind(item as PassCourseFeatures)
            is InstructorViewHolder -> holder.bind(item as Instructor)
            is WebViewHolder -> holder.bind(item as WebViewItem)
            is PassCourseOverviewTitleViewHolder -> holder.bind(item as PassCourseOverviewTitle)
            is SubjectViewHolder -> holder.bind(item as SubjectFilter)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Left unset for an unknown view type, which then fails on return.
        lateinit var viewHolder: RecyclerView.ViewHolder
        // Branches compare against ids in order, so every view type returned by getItemViewType
        // needs its own distinct branch.
        when (viewType) {
            R.layout.item_course_faq -> {
                // FAQ and rich text rows are inflated through DataBindingUtil without attaching to
                // parent, so the holder owns a generated binding; the other rows use their
                // holder's create factory.
                val binding = DataBindingUtil.inflate<ItemCourseFaqBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_course_faq, parent, false
                )
                viewHolder = CourseFaqViewHolder(binding)
            }
            R.layout.item_overview_rich_text -> {
                val binding = DataBindingUtil.inflate<WebViewBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_overview_rich_text, parent, false
                )
                viewHolder = WebViewHolder(binding)
            }
            FeaturesViewHolder.layoutRes -> viewHolder = FeaturesViewHolder.create(inflater, parent)
            // The instructor view type is keyed by the KnowYourTeachers layout id but builds an
            // InstructorViewHolder, which also needs the context.
            KnowYourTeachersViewHolder.FACTORY.layoutId -> viewHolder =
                InstructorViewHolder.create(parent.context, inflater, parent)
            OverviewViewHolder.layoutRes -> viewHolder = OverviewViewHolder.create(inflater, parent)
            PassCourseOverviewTitleViewHolder.layoutRes -> viewHolder =
                PassCourseOverviewTitleViewHolder.create(inflater, parent)
            SubjectViewHolder.layoutRes -> viewHolder = SubjectViewHolder.create(inflater, parent)
        }
        return viewHolder
    }
}
