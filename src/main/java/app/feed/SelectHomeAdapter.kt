package app.feed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.course.module.VideoDownloadViewModel
import app.items.ItemWrapper
import app.masterclass.holders.HorizontalRecyclerViewHolder
import app.masterclass.holders.LiveViewAllViewHolder
import app.peltedor.PeltedorViewModel
import app.referral.ReferralCardViewHolder
import app.scholarship.ui.ScholarshipTestViewHolder
import app.select.viewholders.InstalmentViewHolder
import app.select.viewholders.PopularCourseViewHolder
import app.select.viewholders.SuggestedCourseViewHolder
import app.select.viewholders.SuggestedProgramViewHolder
import app.select.viewholders.ViewAllCoursesViewHolder
import app.search2.EmiAccessViewModel
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.coursesCategory.Program
import com.dornerio.tbapp.models.masterclassmodule.GenericModel
import com.dornerio.tbapp.models.payment.instalment.InstalmentDetails
import com.dornerio.tbapp.models.viewType.ViewAllSuggestedCourses
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.scholarshipTest.ScholarshipTest
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoachingCardData
import livecoaching.LiveCoachingCardViewHolder
import masterclassitems.GenericListItem
import select.viewmodels.TestBookSelectViewModel

/**
 * The Select tab's feed: the live coaching card, the pending instalment cards, the masterclass
 * header, category row and lesson rows, the suggested courses (programs on the skill page) with
 * their "view all" button, the popular courses (each wrapped, since a suggested course is a Course
 * too), the referral card and the scholarship tests. An item's class picks its view type (the
 * holder's layout id; the category row a negative one of its own, since its horizontal list is
 * made for chips), so getItemViewType and onCreateViewHolder cover the same classes.
 */
class SelectHomeAdapter(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val viewModel: TestBookSelectViewModel,
    private val peltedorViewModel: PeltedorViewModel,
    private val downloadViewModel: VideoDownloadViewModel,
    private val screenName: String,
    private val lifecycle: Lifecycle,
    private val masterclassViewModel: EmiAccessViewModel,
    private val skillCourse: Boolean = false
) : ListAdapter<Any, RecyclerView.ViewHolder>(SelectItemDiff()) {

    /** The list as last submitted; the screen edits it in place and submits it again. */
    var items: MutableList<Any>? = null
        private set

    /** The chosen masterclass category, shown selected in the category row. */
    private var superGroup: MCSuperGroup? = null

    /** The lesson rows bound so far, so a lesson's change reaches the row that shows it. */
    private val lessonHolders = LinkedHashSet<HorizontalRecyclerViewHolder>()

    override fun submitList(list: List<Any>?) {
        items = list?.toMutableList()
        super.submitList(items?.toList())
    }

    /** Marks the category as chosen and redraws the category row. */
    fun setSuperGroup(group: MCSuperGroup) {
        superGroup = group
        val index = currentList.indexOfFirst { it is GenericModel || (it is ItemWrapper<*> && it.item is GenericModel) }
        if (index >= 0) notifyItemChanged(index)
    }

    /** Redraws the lesson wherever a lesson row shows it (e.g. after its reminder changed). */
    fun notifyLessonChanged(lesson: Lesson) {
        lessonHolders.forEach { holder -> holder.updateLesson(lesson) }
    }

    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is LiveCoachingCardData -> LiveCoachingCardViewHolder.LAYOUT_ID
            is GenericListItem -> LiveViewAllViewHolder.layoutId
            is GenericModel -> CATEGORY_ROW
            is LessonsModel.Data -> HorizontalRecyclerViewHolder.factory.layoutRes
            is ItemWrapper<*> -> when (item.item) {
                is GenericModel -> CATEGORY_ROW
                is Course -> PopularCourseViewHolder.layoutId
                else -> HorizontalRecyclerViewHolder.factory.layoutRes
            }
            is InstalmentDetails -> INSTALMENT_ROW
            is Course -> SuggestedCourseViewHolder.FACTORY.layoutId
            is Program -> SuggestedProgramViewHolder.FACTORY.layoutRes
            is ViewAllSuggestedCourses -> ViewAllCoursesViewHolder.LAYOUT_ID
            is ReferralCardResponse -> ReferralCardViewHolder.getLayout()
            is ScholarshipTest -> SCHOLARSHIP_ROW
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder? = when (viewType) {
            LiveCoachingCardViewHolder.LAYOUT_ID -> LiveCoachingCardViewHolder.create(inflater, parent, viewModel, skillCourse)
            LiveViewAllViewHolder.layoutId -> LiveViewAllViewHolder.create(context, inflater, parent)
            CATEGORY_ROW -> HorizontalRecyclerViewHolder.factory.create(
                context, inflater, parent, viewModel, superGroup, lifecycle, true
            )
            HorizontalRecyclerViewHolder.factory.layoutRes -> HorizontalRecyclerViewHolder.factory.create(
                context, inflater, parent, viewModel, null, lifecycle, false
            )
            ReferralCardViewHolder.getLayout() -> ReferralCardViewHolder.create(inflater, parent, screenName)
            SCHOLARSHIP_ROW -> ScholarshipTestViewHolder.create(inflater, parent)
            INSTALMENT_ROW -> InstalmentViewHolder.create(inflater, parent, screenName)
            SuggestedCourseViewHolder.FACTORY.layoutId -> SuggestedCourseViewHolder.FACTORY.create(inflater, parent, fragmentManager, screenName)
            SuggestedProgramViewHolder.FACTORY.layoutRes -> SuggestedProgramViewHolder.FACTORY.create(inflater, parent, screenName)
            ViewAllCoursesViewHolder.LAYOUT_ID -> ViewAllCoursesViewHolder.create(inflater, parent)
            PopularCourseViewHolder.layoutId -> PopularCourseViewHolder.create(inflater, parent, screenName)
            else -> null
        }
        // Throws for an item class without a row above.
        return holder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        when (holder) {
            is LiveCoachingCardViewHolder -> holder.bind(data as LiveCoachingCardData)
            is LiveViewAllViewHolder -> holder.bind(data as GenericListItem)
            is HorizontalRecyclerViewHolder -> {
                val isCategoryRow = getItemViewType(position) == CATEGORY_ROW
                if (isCategoryRow) holder.superGroup = superGroup
                holder.bind(if (data is ItemWrapper<*>) data.item ?: data else data, refresh = true)
                // bind has set up the row's list, which updateLesson reads.
                if (!isCategoryRow) lessonHolders.add(holder)
            }
            is ReferralCardViewHolder -> holder.bind(data as ReferralCardResponse)
            is ScholarshipTestViewHolder -> holder.bind(data as ScholarshipTest)
            is InstalmentViewHolder -> holder.bind(data as InstalmentDetails, viewModel, masterclassViewModel)
            is SuggestedCourseViewHolder -> holder.bind(data as Course)
            is SuggestedProgramViewHolder -> holder.bind(data as Program, false)
            is ViewAllCoursesViewHolder -> holder.bind(false)
            is PopularCourseViewHolder -> holder.bind((data as ItemWrapper<*>).item as Course)
        }
    }

    private class SelectItemDiff : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            oldItem.javaClass == newItem.javaClass && (oldItem === newItem || oldItem == newItem)

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }

    private companion object {
        /** Negative, so it never equals a layout id. */
        const val CATEGORY_ROW = -1

        val SCHOLARSHIP_ROW = com.dornerio.tbapp.scholarship_module.R.layout.tb_select_scholarship_test_parent

        val INSTALMENT_ROW = com.dornerio.tbapp.select.R.layout.select_emi_pending_item
    }
}
