/*
 * Keeps getItemViewType, onCreateViewHolder and onBindViewHolder in step. The item's class picks a
 * layout id, that id picks the holder to create, and the holder's class picks how the item is cast
 * and bound, so adding an item type needs a branch in all three. The holders for progress, simple
 * and practice cards get the fragment manager, and only those three receive goalId and goalTitle
 * when bound.
 */
package app.garrirex

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.category.CategoryHorizontalViewHolder
import app.galvevan.practice.ChapterPracticeViewHolder
import app.galvevan.ui2.GalveVanDiffCallback
import app.nodata.NoDataViewHolder
import app.spacing.CategoryClickListener
import app.study.ui.SimpleCardViewHolder as ProgressCardViewHolder
import app.zaltetia.viewholder.SyriLinHeadingViewHolder
import com.dornerio.tbapp.models.bralara.postPurchase.CategoryItemHorizontal
import com.dornerio.tbapp.models.bralara.postPurchase.SyriLinScreenHeading
import com.dornerio.tbapp.models.galveVan.NoDataComponent
import com.dornerio.tbapp.models.galveVan.components.ChapterPracticeCard
import com.dornerio.tbapp.models.galveVan.components.SimpleCard
import com.dornerio.tbapp.models.galveVan.components.SimpleCardWithProgress
import study.card.SimpleCardViewHolder

/**
 * The list of a purchased goal's study notes and practice tabs: headings, the subject row (a tap
 * loads that subject's chapters through categoryListener), the recent practice and chapter cards,
 * the chapters with their progress, and the empty state. An item's class picks its holder, whose
 * layout id is the view type.
 */
class GalraVelPageAdapter(
    private val fragmentManager: FragmentManager,
    private val categoryListener: CategoryClickListener,
    private val goalId: String,
    private val goalTitle: String
) : ListAdapter<Any, RecyclerView.ViewHolder>(GalveVanDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        // A negative position never reaches getItem and falls back to RecyclerView's default type.
        if (position < 0) return super.getItemViewType(position)
        // The first matching branch wins, so SimpleCardWithProgress is tested before SimpleCard.
        // Any unlisted class gets the default type, which no branch of onCreateViewHolder matches.
        return when (getItem(position)) {
            is SyriLinScreenHeading -> SyriLinHeadingViewHolder.getLayoutId()
            is CategoryItemHorizontal -> CategoryHorizontalViewHolder.getLayoutRes()
            is SimpleCardWithProgress -> ProgressCardViewHolder.layoutRes
            is SimpleCard -> SimpleCardViewHolder.layoutRes
            is ChapterPracticeCard -> ChapterPracticeViewHolder.layoutRes
            is NoDataComponent -> NoDataViewHolder.layoutRes
            else -> super.getItemViewType(position)
        }
    }

    /**
     * The inflater comes from the parent's context, so rows pick up the parent's theme.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder? = when (viewType) {
            SyriLinHeadingViewHolder.getLayoutId() -> SyriLinHeadingViewHolder.create(inflater, parent)
            CategoryHorizontalViewHolder.getLayoutRes() ->
                CategoryHorizontalViewHolder.create(inflater, parent, categoryListener)
            // ProgressCardViewHolder is the alias of app.study.ui.SimpleCardViewHolder, a
            // different class from the study.card.SimpleCardViewHolder on the next branch.
            ProgressCardViewHolder.layoutRes -> ProgressCardViewHolder.create(inflater, parent, fragmentManager)
            SimpleCardViewHolder.layoutRes -> SimpleCardViewHolder.create(inflater, parent, fragmentManager)
            ChapterPracticeViewHolder.layoutRes -> ChapterPracticeViewHolder.create(inflater, parent, fragmentManager)
            NoDataViewHolder.layoutRes -> NoDataViewHolder.create(inflater, parent)
            else -> null
        }
        // Throws for an item class without a row above.
        return holder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // NoDataViewHolder has no branch, so the empty state shows its layout without being bound.
        // The subject row gets the item uncast and laid out horizontally, and progress cards are
        // bound with superPackage set.
        when (holder) {
            is SyriLinHeadingViewHolder -> holder.bind(item as SyriLinScreenHeading)
            is CategoryHorizontalViewHolder -> holder.bind(item, isHorizontal = true)
            is ProgressCardViewHolder -> holder.bind(
                item as SimpleCardWithProgress, goalId = goalId, goalTitle = goalTitle, superPackage = true
            )
            is SimpleCardViewHolder -> holder.bind(item as SimpleCard, goalId = goalId, goalTitle = goalTitle)
            is ChapterPracticeViewHolder -> holder.bind(item as ChapterPracticeCard, goalId = goalId, goalTitle = goalTitle)
        }
    }
}
