/*
 * Shows a mixed list of item kinds in one RecyclerView, diffed by SeriesItemDiff. getItemViewType
 * maps each model class to an int taken from its view holder's companion. onCreateViewHolder maps
 * that int back to the holder factory, and onBindViewHolder picks by holder class and casts the
 * item to the matching model. All three must stay in step, so a new item kind needs a branch in
 * each. The constructor's fragment manager, activity, view model, context and screen type are
 * passed on to the holders that need them.
 */
package learn.exam

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.masterclass.series.SeriesItemDiff
import app.examscreen.EnrolledCourseViewHolder
import app.select.viewholders.SuggestedCourseViewHolder
import app.galvevan.practice.ChapterPracticeViewHolder
import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.exam.examScreen.ImgTitleViewAllModel
import com.dornerio.tbapp.models.galveVan.components.ChapterPracticeCard
import com.dornerio.tbapp.models.galveVan.components.HorizontalParent
import com.dornerio.tbapp.models.galveVan.components.LandingScreenTitle
import com.dornerio.tbapp.models.galveVan.components.SimpleCard
import com.dornerio.tbapp.models.galveVan.components.subject.ViewPagerGridParentData
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoachingCardData
import com.dornerio.tbapp.models.testbookSelect.response.MyClassesData
import com.dornerio.tbapp.select.R
import exam.holders.ImgTitleViewAllViewHolder
import databinding.ItemSuggestedCourseBinding
import study.ui.horizontalcard.HorizontalParentViewHolder
import study.card.SimpleCardViewHolder
import study.tab.ui.LandingScreenTitleViewHolder
import study.tab.ui.ViewPagerGridParentViewHolder
import unnamed.ExamScreenViewModel
import livecoaching.LiveCoachingCardViewHolder

/**
 * The context is used only for ImgTitleViewAllViewHolder. parent_screen_type goes to the
 * HorizontalParent and SimpleCard bindings.
 */
class MixedCardAdapter(
    private val context: Context,
    private val viewModel: ExamScreenViewModel,
    lifecycle: Lifecycle,
    private val fragmentManager: FragmentManager,
    private val activity: Activity,
    private val parent_screen_type: String,
) : ListAdapter<Any, RecyclerView.ViewHolder>(SeriesItemDiff()) {
    /**
     * An item of any class not listed gets type 0. onCreateViewHolder has no branch for 0 unless
     * one of the holder constants equals it, so creation would end in the !! failure. The type
     * ints must also differ from each other, or the first matching branch below wins.
     */
    override fun getItemViewType(position: Int): Int {
        return if (currentList.size > 0) {
            when (getItem(position)) {
                is ViewPagerGridParentData -> ViewPagerGridParentViewHolder.getLayoutId()
                is HorizontalParent -> HorizontalParentViewHolder.layoutId
                is LiveCoachingCardData -> LiveCoachingCardViewHolder.VIEW_TYPE
                is LandingScreenTitle -> LandingScreenTitleViewHolder.getLayoutId()
                is Course -> SuggestedCourseViewHolder.layoutId
                is SimpleCard -> SimpleCardViewHolder.layoutRes
                is ImgTitleViewAllModel -> ImgTitleViewAllViewHolder.layoutRes
                is ChapterPracticeCard -> ChapterPracticeViewHolder.layoutRes
                is EnrolledClassData -> EnrolledCourseViewHolder.layoutRes
                else -> 0
            }
        } else {
            // The empty-list branch avoids calling getItem on an empty currentList.
            super.getItemViewType(position)
        }
    }

    /**
     * Widens getItem from protected to public so code outside the adapter can read items by
     * position.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on getItemViewType having chosen this holder for the item's class. A
        // holder of any class not listed is left unbound, since the when has no else.
        when (holder) {
            is ViewPagerGridParentViewHolder -> holder.bind(getItem(position) as ViewPagerGridParentData,
                                                            3f,
                                                            null)
            is HorizontalParentViewHolder -> holder.bind(getItem(position) as HorizontalParent, parent_screen_type)
            is LiveCoachingCardViewHolder -> holder.bind(getItem(position) as LiveCoachingCardData)
            is LandingScreenTitleViewHolder -> holder.bind(getItem(position) as LandingScreenTitle)
            is SuggestedCourseViewHolder -> holder.bind(getItem(position) as Course)
            is SimpleCardViewHolder -> {
                holder.bind(
                    getItem(position) as SimpleCard,
                    parent_screen_type,
                    3f
                )
            }
            is ImgTitleViewAllViewHolder -> holder.bind(getItem(position) as ImgTitleViewAllModel)
            is ChapterPracticeViewHolder -> holder.bind(
                getItem(position) as ChapterPracticeCard
            )

            is EnrolledCourseViewHolder -> holder.bind(getItem(position) as EnrolledClassData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The branches are compared in order against values read from the holders, so the first
        // equal constant decides which holder is created.
        val viewHolder: RecyclerView.ViewHolder? = when (viewType) {
            ViewPagerGridParentViewHolder.getLayoutId() -> {
                ViewPagerGridParentViewHolder.create(inflater, parent, fragmentManager, activity)
            }
            HorizontalParentViewHolder.layoutId -> {
                HorizontalParentViewHolder.create(inflater, parent, fragmentManager)
            }
            LiveCoachingCardViewHolder.VIEW_TYPE -> {
                LiveCoachingCardViewHolder.create(inflater, parent, viewModel)
            }
            LandingScreenTitleViewHolder.getLayoutId() -> {
                LandingScreenTitleViewHolder.create(inflater, parent)
            }
            SuggestedCourseViewHolder.layoutId -> {
                val binding: ItemSuggestedCourseBinding = DataBindingUtil.inflate(
                    inflater, R.layout.item_suggested_course, parent, false
                )
                // Gets the fixed label "Exam Screen" instead of parent_screen_type, and is
                // inflated here rather than through a create factory.
                SuggestedCourseViewHolder(binding, fragmentManager, "Exam Screen")
            }
            SimpleCardViewHolder.layoutRes -> {
                SimpleCardViewHolder.create(inflater, parent, fragmentManager)
            }
            ImgTitleViewAllViewHolder.layoutRes -> {
                ImgTitleViewAllViewHolder.create(context, inflater, parent)
            }
            ChapterPracticeViewHolder.layoutRes -> {
                ChapterPracticeViewHolder.create(inflater, parent, fragmentManager)
            }
            EnrolledCourseViewHolder.layoutRes -> {
                EnrolledCourseViewHolder.create(inflater, parent)
            }
            else -> null
        }
        // Throws a NullPointerException when viewType matched no branch and viewHolder is null.
        return viewHolder!!
    }
}
