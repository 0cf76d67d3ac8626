package app.galvevan

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingData
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.galvevan.practice.ChapterPracticeViewHolder
import app.galvevan.ui2.GalveVanDiffCallback
import app.masterclass.holders.HorizontalRecyclerViewHolder
import app.masterclass.holders.LiveViewAllViewHolder
import com.dornerio.tbapp.models.galveVan.components.ChapterPracticeCard
import com.dornerio.tbapp.models.galveVan.components.GoToOldPracticeTitleWithSubtitle
import com.dornerio.tbapp.models.galveVan.components.LandingScreenSearch
import com.dornerio.tbapp.models.galveVan.components.LandingScreenTitle
import com.dornerio.tbapp.models.galveVan.components.SimpleCard
import com.dornerio.tbapp.models.galveVan.components.subject.ViewPagerGridParentData
import com.dornerio.tbapp.models.masterclassmodule.GenericModel
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import masterclassitems.GenericListItem
import study.card.SimpleCardViewHolder
import study.tab.ui.LandingScreenSearchViewHolder
import study.tab.ui.LandingScreenTitleViewHolder
import study.tab.ui.OldPracticeWidgetViewHolder
import study.tab.ui.ViewPagerGridParentViewHolder

/**
 * The study tab's landing list: search bar, titles, practice and chapter cards, the subject grid,
 * the old-practice link, and the masterclass section (its "view all" header, the super group row
 * and the live lessons row). Each item class maps to the layout id of its holder, which is also
 * the view type; the super group row takes a negative type of its own, since it shares its layout
 * with the lessons row.
 */
class GalveVanAdapter(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    val viewModel: GalveVanViewModel,
    private val activity: Activity,
    private val lifecycle: Lifecycle
) : ListAdapter<Any, RecyclerView.ViewHolder>(GalveVanDiffCallback()) {

    /** The chosen masterclass super group, shown selected in the super group row. */
    private var superGroup: MCSuperGroup? = null

    /** The lesson rows bound so far, so a changed lesson reaches the row that shows it. */
    private val lessonHolders = LinkedHashSet<HorizontalRecyclerViewHolder>()

    /** Marks the super group as chosen and redraws the super group row. */
    fun setSuperGroup(group: MCSuperGroup) {
        superGroup = group
        val index = currentList.indexOfFirst { it is GenericModel }
        if (index >= 0) notifyItemChanged(index)
    }

    /** Redraws the lesson wherever a lesson row shows it (e.g. after its reminder changed). */
    fun updateLesson(lesson: Lesson) {
        lessonHolders.forEach { holder -> holder.updateLesson(lesson) }
    }

    override fun getItemViewType(position: Int): Int {
        if (position < 0) return super.getItemViewType(position)
        return when (getItem(position)) {
            is LandingScreenSearch -> LandingScreenSearchViewHolder.getLayoutId()
            is LandingScreenTitle -> LandingScreenTitleViewHolder.getLayoutId()
            is ChapterPracticeCard -> ChapterPracticeViewHolder.layoutRes
            is SimpleCard -> SimpleCardViewHolder.layoutRes
            is ViewPagerGridParentData -> ViewPagerGridParentViewHolder.getLayoutId()
            is GoToOldPracticeTitleWithSubtitle -> OldPracticeWidgetViewHolder.getLayoutId()
            is GenericListItem -> LiveViewAllViewHolder.layoutId
            is GenericModel -> SUPER_GROUP_ROW
            is PagingData<*> -> HorizontalRecyclerViewHolder.factory.layoutRes
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder? = when (viewType) {
            LandingScreenSearchViewHolder.getLayoutId() ->
                LandingScreenSearchViewHolder.create(inflater, parent, fragmentManager, activity)
            LandingScreenTitleViewHolder.getLayoutId() -> LandingScreenTitleViewHolder.create(inflater, parent)
            ChapterPracticeViewHolder.layoutRes -> ChapterPracticeViewHolder.create(inflater, parent, fragmentManager)
            SimpleCardViewHolder.layoutRes -> SimpleCardViewHolder.create(inflater, parent, fragmentManager)
            ViewPagerGridParentViewHolder.getLayoutId() ->
                ViewPagerGridParentViewHolder.create(inflater, parent, fragmentManager, activity)
            OldPracticeWidgetViewHolder.getLayoutId() -> OldPracticeWidgetViewHolder.create(inflater, parent)
            LiveViewAllViewHolder.layoutId -> LiveViewAllViewHolder.create(context, inflater, parent)
            SUPER_GROUP_ROW -> HorizontalRecyclerViewHolder.factory.create(
                context, inflater, parent, viewModel, superGroup, lifecycle, true
            )
            HorizontalRecyclerViewHolder.factory.layoutRes -> HorizontalRecyclerViewHolder.factory.create(
                context, inflater, parent, viewModel, null, lifecycle, false
            )
            else -> null
        }
        // Throws for an item class without a row above.
        return holder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is LandingScreenSearchViewHolder -> holder.bind(item as LandingScreenSearch)
            is LandingScreenTitleViewHolder -> holder.bind(item as LandingScreenTitle)
            is ChapterPracticeViewHolder -> holder.bind(item as ChapterPracticeCard)
            is SimpleCardViewHolder -> holder.bind(item as SimpleCard, SCREEN)
            is ViewPagerGridParentViewHolder -> holder.bind(item as ViewPagerGridParentData, null, viewModel)
            is OldPracticeWidgetViewHolder -> holder.bind(item as GoToOldPracticeTitleWithSubtitle)
            is LiveViewAllViewHolder -> holder.bind(item as GenericListItem)
            is HorizontalRecyclerViewHolder -> {
                val isSuperGroupRow = getItemViewType(position) == SUPER_GROUP_ROW
                if (isSuperGroupRow) holder.superGroup = superGroup
                holder.bind(item, refresh = true)
                // bind has set up the row's list, which updateLesson reads.
                if (!isSuperGroupRow) lessonHolders.add(holder)
            }
        }
    }

    private companion object {
        /** Negative, so it never equals a layout id. */
        const val SUPER_GROUP_ROW = -1

        /** The screen name the study cards report. */
        const val SCREEN = "galveVan"
    }
}
