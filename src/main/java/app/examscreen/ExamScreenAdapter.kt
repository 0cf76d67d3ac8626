/*
 * Displays ten item types on the exam screen. getItemViewType maps each item's class to a layout
 * id that doubles as the view type, and onCreateViewHolder builds the holder for that id. Some
 * holders are handed the screen's view model, lifecycle, context or fragment manager.
 * onBindViewHolder casts the item to the type its holder expects. The adapter also keeps the last
 * bound horizontal lessons holder, so updateLesson can push a new current lesson into it without
 * resubmitting the list.
 */
package app.examscreen

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.exam.examScreen.ImgTitleViewAllModel
import com.dornerio.tbapp.models.exam.examScreen.ViewAllModel
import com.dornerio.tbapp.models.masterclassmodule.HeadingModel
import com.dornerio.tbapp.models.masterclassmodule.ViewMoreModel
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.MasterclassSeries
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel
import com.dornerio.tbapp.models.galveVan.components.LandingScreenTitle
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoachingCardData
import com.dornerio.tbapp.models.testbookSelect.response.MyClassesData
import com.dornerio.tbapp.select.R
import exam.holders.ImgTitleViewAllViewHolder
import popularcourses.ViewAllViewHolder
import livecoaching.LiveCoachingCardViewHolder
import app.masterclass.holders.HeadingViewHolder
import app.masterclass.holders.HorizontalRecyclerViewHolder
import app.masterclass.holders.OngoingSeriesViewHolder
import app.masterclass.holders.ViewMoreViewHolder
import databinding.ItemSuggestedCourseBinding
import study.tab.ui.LandingScreenTitleViewHolder
import app.select.viewholders.SuggestedCourseViewHolder
import unnamed.ExamScreenViewModel

class ExamScreenAdapter(
    private val context: Context,
    private val viewModel: ExamScreenViewModel,
    private val lifecycle: Lifecycle,
    private val fragmentManager: FragmentManager,
    @Suppress("UNUSED_PARAMETER") activity: Activity,
    private val showViewAll: Boolean
) : ListAdapter<Any, RecyclerView.ViewHolder>(ExamScreenDiffCallback()) {

    /**
     * Set each time a HorizontalRecyclerViewHolder is bound, so it refers to the most recently
     * bound one; it stays null until then.
     */
    private var lessonsHolder: HorizontalRecyclerViewHolder? = null

    /**
     * A null lesson is ignored, and before any lessons row has been bound the call does nothing.
     */
    fun updateLesson(currentLesson: Lesson?) {
        if (currentLesson != null) lessonsHolder?.updateLesson(currentLesson)
    }

    override fun getItemViewType(position: Int): Int {
        // With an empty list there is no item to inspect, so the default view type is returned.
        return if (currentList.size > 0) {
            val currentMaterial = getItem(position)
            when (currentMaterial) {
                is LessonsModel.Data -> HorizontalRecyclerViewHolder.factory.layoutRes
                is LiveCoachingCardData -> LiveCoachingCardViewHolder.LAYOUT_ID
                is LandingScreenTitle -> LandingScreenTitleViewHolder.Factory.getLayoutId()
                is Course -> SuggestedCourseViewHolder.FACTORY.layoutId
                is ImgTitleViewAllModel -> ImgTitleViewAllViewHolder.layoutRes
                is EnrolledClassData -> EnrolledCourseViewHolder.getLayoutRes()
                is MasterclassSeries -> OngoingSeriesViewHolder.layoutId
                is HeadingModel -> HeadingViewHolder.factory.layoutRes
                is ViewMoreModel -> ViewMoreViewHolder.FACTORY.getLayoutRes()
                is ViewAllModel -> ViewAllViewHolder.factory.getLayoutRes()
                else -> 0
            }
        } else {
            super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HorizontalRecyclerViewHolder -> {
                // The holder is recorded before binding so that updateLesson reaches the row
                // currently showing the lessons data.
                this.lessonsHolder = holder
                // The lessons item is passed uncast, together with a fixed true.
                holder.bind(getItem(position), true)
            }
            is OngoingSeriesViewHolder -> holder.bind(getItem(position) as MasterclassSeries)
            is HeadingViewHolder -> holder.bind(getItem(position) as HeadingModel)
            is ViewMoreViewHolder -> holder.bind(getItem(position) as ViewMoreModel)
            is LiveCoachingCardViewHolder -> holder.bind(getItem(position) as LiveCoachingCardData)
            is ViewAllViewHolder -> holder.bind(getItem(position) as ViewAllModel)
            is LandingScreenTitleViewHolder -> holder.bind(getItem(position) as LandingScreenTitle)
            is SuggestedCourseViewHolder -> holder.bind(getItem(position) as Course)
            is ImgTitleViewAllViewHolder -> holder.bind(getItem(position) as ImgTitleViewAllModel, showViewAll)
            is EnrolledCourseViewHolder -> holder.bind(getItem(position) as EnrolledClassData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (itemType) {
            // The lessons holder is the only one built with the screen's lifecycle, passed through
            // the named argument lifecycle1.
            HorizontalRecyclerViewHolder.factory.layoutRes -> HorizontalRecyclerViewHolder.factory.create(context,
                layoutInflater, parent, viewModel, lifecycle1 = lifecycle)
            HeadingViewHolder.factory.layoutRes -> HeadingViewHolder.factory.create(context, layoutInflater, parent)
            OngoingSeriesViewHolder.layoutId -> OngoingSeriesViewHolder.create(context, layoutInflater, parent)
            ViewMoreViewHolder.FACTORY.getLayoutRes() -> ViewMoreViewHolder.FACTORY.create(context, layoutInflater, parent)
            // LiveCoaching and ViewAll holders receive the view model at creation, as does the
            // lessons holder.
            LiveCoachingCardViewHolder.LAYOUT_ID -> LiveCoachingCardViewHolder.factory.create(layoutInflater, parent, viewModel)
            LandingScreenTitleViewHolder.Factory.getLayoutId() -> LandingScreenTitleViewHolder.Factory.create(layoutInflater,
                parent)
            SuggestedCourseViewHolder.FACTORY.layoutId -> {
                // Unlike the other branches, this holder is constructed directly from a binding of
                // item_suggested_course, with the fragment manager and a fixed "Exam Screen"
                // label.
                SuggestedCourseViewHolder(DataBindingUtil.inflate<ItemSuggestedCourseBinding>(layoutInflater,
                    R.layout.item_suggested_course, parent, false),
                    fragmentManager, "Exam Screen")
            }
            ImgTitleViewAllViewHolder.layoutRes -> ImgTitleViewAllViewHolder.create(context, layoutInflater, parent)
            // EnrolledCourseViewHolder uses the same layout id for both the view type and its
            // inflation, so these two stay in step.
            EnrolledCourseViewHolder.getLayoutRes() -> EnrolledCourseViewHolder.create(layoutInflater, parent)
            ViewAllViewHolder.factory.getLayoutRes() -> ViewAllViewHolder.factory.create(layoutInflater, parent, viewModel)
            else -> null
        }!!
    }

    override fun getItem(position: Int): Any {
        return super.getItem(position)
    }
}
