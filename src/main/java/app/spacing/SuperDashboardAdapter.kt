/*
 * Dashboard adapter that turns a mixed list of models into rows. getItemViewType maps each model
 * class to its holder's layout id, onCreateViewHolder builds the holder for that id, and
 * onBindViewHolder casts the item back and binds it with the dashboard or shared view model. The
 * lesson row holder is kept so playLesson can reach it later. The diff callback treats every item
 * as changed, so rows present in both lists are rebound on each submitted list.
 */
package app.spacing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.masterclass.holders.HorizontalRecyclerViewHolder
import app.masterclass.holders.OngoingSeriesViewHolder
import app.masterclass.holders.ViewMoreViewHolder
import app.galravel.ui.GalraVelSharedViewModel
import app.zaltetia.viewholder.AboutToExpireViewHolder
import app.zaltetia.viewholder.SubscriptionExpiredViewHolder
import app.zaltetia.viewholder.SyriLinHeadingViewHolder
import com.dornerio.tbapp.models.masterclassmodule.ViewMoreModel
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.MasterclassSeries
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel
import com.dornerio.tbapp.models.bralara.postPurchase.AboutToExpireUIModel
import com.dornerio.tbapp.models.bralara.postPurchase.QuickNavHorizontalModel
import com.dornerio.tbapp.models.bralara.postPurchase.SubscriptionExpiredUIModel
import com.dornerio.tbapp.models.bralara.postPurchase.SyriLinScreenHeading
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoaching
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoachingCardData
import garrirex.GalraVelDashboardViewModel
import livecoaching.LiveCoachingCardViewHolder
import livecoaching.LiveCoachingViewHolder
import app.utils2.Event2

/**
 * Only the empty-enrolled-course row uses the pitch texts and tab name. isViewMoreEnabled is only
 * passed to the view-more row.
 */
class SuperDashboardAdapter(
    private val galraVelDashboardViewModel: GalraVelDashboardViewModel,
    private val lifecycle: Lifecycle,
    private val sharedViewModel: GalraVelSharedViewModel,
    private val isViewMoreEnabled: Boolean,
    private val pitchTitle: String?,
    private val pitchSubtitle: String?,
    private val tabName:String?,
) : ListAdapter<Any, RecyclerView.ViewHolder>(SuperDashboardDiffCallback()) {

    /**
     * Set each time a lesson row holder is created, so it points to the most recently created one.
     * Nothing here clears it when that row is recycled.
     */
    private var lessonViewHolder: HorizontalRecyclerViewHolder? = null

    /**
     * Does nothing until a lesson row holder exists. Once one does, a null lesson throws on the
     * non-null assertion.
     */
    fun playLesson(lesson: Lesson?) {
        if (lessonViewHolder != null) {
            lessonViewHolder?.updateLesson(lesson!!)
        }
    }

    /**
     * The layout id doubles as the view type, so each holder's id must be distinct. Event2 items
     * with any payload become the empty-enrolled-course row. An item of any other unlisted class
     * gets 0, which makes onCreateViewHolder throw.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return when(getItem(position)){
            is ViewMoreModel -> ViewMoreViewHolder.FACTORY.getLayoutRes()
            is LessonsModel.Data -> HorizontalRecyclerViewHolder.factory.layoutRes
            is LiveCoaching -> LiveCoachingViewHolder.getLayoutId()
            is LiveCoachingCardData -> LiveCoachingCardViewHolder.LAYOUT_ID
            is MasterclassSeries -> OngoingSeriesViewHolder.layoutId
            is Event2<*> -> EmptyEnrolledCourseViewHolder.getLayoutResId()
            is QuickNavHorizontalModel -> QuickNavHorizontalViewHolder.getLayoutResId()
            is SyriLinScreenHeading -> SyriLinHeadingViewHolder.getLayoutId()
            is AboutToExpireUIModel -> AboutToExpireViewHolder.getLayoutId()
            is SubscriptionExpiredUIModel -> SubscriptionExpiredViewHolder.getLayoutId()
            else -> 0
        }
    }

    /**
     * Each cast relies on getItemViewType having matched the item's class to this holder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        // The empty-enrolled-course row binds no item data, only the pitch texts. A null tab name
        // falls back to "super dashboard tab", which never equals "ZalteTia Pitch", so a tap then
        // selects index 1. The lesson row receives the item uncast, with refresh set to true.
        when(holder){
            is QuickNavHorizontalViewHolder -> {
                // The dashboard view model serves as the tiles' QuickNavListener.
                holder.bindItems((data as QuickNavHorizontalModel).list,galraVelDashboardViewModel)
            }
            is LiveCoachingViewHolder -> holder.bind(data as LiveCoaching, galraVelDashboardViewModel,true)
            is SyriLinHeadingViewHolder -> holder.bind(data as SyriLinScreenHeading)
            is LiveCoachingCardViewHolder -> holder.bind(data as LiveCoachingCardData)
            is HorizontalRecyclerViewHolder -> holder.bind(data, refresh = true)
            is OngoingSeriesViewHolder -> holder.bind(
                data as MasterclassSeries
            )
            is ViewMoreViewHolder -> holder.bind(data as ViewMoreModel, isViewMoreEnabled)
            is EmptyEnrolledCourseViewHolder -> holder.bindPitchClick(
                sharedViewModel,
                tabName = tabName ?: "super dashboard tab",
                pitchTitle,
                pitchSubtitle
            )
            is AboutToExpireViewHolder -> holder.bind(data as AboutToExpireUIModel, sharedViewModel)
            is SubscriptionExpiredViewHolder -> holder.bind(data as SubscriptionExpiredUIModel, sharedViewModel)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder = when(viewType){
            QuickNavHorizontalViewHolder.getLayoutResId() -> QuickNavHorizontalViewHolder.create(parent.context,inflater,parent)
            LiveCoachingViewHolder.getLayoutId() -> LiveCoachingViewHolder.create(inflater, parent)
            SyriLinHeadingViewHolder.getLayoutId() -> SyriLinHeadingViewHolder.create(inflater, parent)
            LiveCoachingCardViewHolder.LAYOUT_ID -> LiveCoachingCardViewHolder.create(inflater, parent,galraVelDashboardViewModel,true)
            HorizontalRecyclerViewHolder.factory.layoutRes -> HorizontalRecyclerViewHolder.factory.create(
                parent.context,
                inflater,
                parent,
                galraVelDashboardViewModel,
                null,
                lifecycle,
                true
            ).also {
                // Records this holder for playLesson, overwriting any earlier one.
                lessonViewHolder = it
            }
            OngoingSeriesViewHolder.layoutId -> OngoingSeriesViewHolder.create(parent.context, inflater, parent)
            ViewMoreViewHolder.FACTORY.getLayoutRes() -> ViewMoreViewHolder.FACTORY.create(parent.context, inflater, parent)
            EmptyEnrolledCourseViewHolder.getLayoutResId() -> EmptyEnrolledCourseViewHolder.create(parent.context, inflater, parent)
            AboutToExpireViewHolder.getLayoutId() -> AboutToExpireViewHolder.create(inflater, parent)
            SubscriptionExpiredViewHolder.getLayoutId() -> SubscriptionExpiredViewHolder.create(inflater, parent)
            else -> null
        }
        // Throws NullPointerException for view type 0 or any id not matched above.
        return viewHolder!!
    }

}
