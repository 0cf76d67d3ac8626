/*
 * Feeds the post-test screen's list from one mixed list of items, diffed by the nested callback.
 * getItemViewType turns an item's class into its holder's layout id, and onCreateViewHolder turns
 * that id back into the holder. onBindViewHolder then picks the bind call by holder class and
 * casts the item to match, so the three when blocks must stay in step. The adapter also keeps the
 * lessons holder last bound, through which updateLesson reaches the lessons row, and a test-click
 * listener set by the screen.
 */
package app.testpromotion

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.masterclass.holders.HorizontalRecyclerViewHolder
import app.masterclass.holders.LiveViewAllViewHolder
import app.passes.bottomsheet.PassViewHolder
import app.passes.bottomsheet.TestPassCouponViewModel
import app.referral.ReferralCardViewHolder
import app.scholarship.ui.ScholarshipCourseViewHolder
import app.select.viewholders.SuggestedCourseViewHolder
import app.velsarex.NorveRaHolder
import app.velvira.ui2.VelviRaViewHolder
import com.dornerio.tbapp.models.bralara.NorveRaData
import com.dornerio.tbapp.models.course.allCourses.ScholarshipPopularCourse
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel
import com.dornerio.tbapp.models.misc.Test
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.tests.miniAnalysis.MiniAnalysisResponse
import com.dornerio.tbapp.models.velviRa.VelviRaResponse
import com.dornerio.tbapp.payment.R as PaymentR
import masterclassitems.GenericListItem
import viewholders.MiniAnalysisViewHolder

/**
 * The rows of the screen after a test: its mini analysis, the course on sale, recommended and
 * promoted courses, the referral card, the masterclass lessons (under their header), the goal's
 * pitch and the passes. Each row's view type is its holder's layout id.
 */
class TestPromotionAdapter(
    private val isLiveModule: Boolean,
    private val testName: String,
    private val resources: Resources,
    private val context: Context,
    private val passViewModel: TestPassCouponViewModel,
    private val fragmentManager: FragmentManager,
    private val promotionViewModel: TestPromotionViewModel,
    private val targetId: String,
    private val fromScreen: String,
    private val lifecycle: Lifecycle
) : ListAdapter<Any, RecyclerView.ViewHolder>(TestPromotionDiffCallback()) {

    /**
     * Null until setOnTestClickListener is called; a later call replaces the earlier listener.
     */
    private var onTestClick: ((Test) -> Unit)? = null

    /** The lessons row last bound; a lesson's new reminder state is shown through it. */
    private var lessonsHolder: HorizontalRecyclerViewHolder? = null

    fun setOnTestClickListener(listener: (Test) -> Unit) {
        onTestClick = listener
    }

    /** Opens a test through the listener the screen set; without one nothing happens. */
    fun onTestClicked(test: Test) {
        onTestClick?.invoke(test)
    }

    /**
     * Reaches only the lessons holder last bound. Before any lessons row is bound the lesson is
     * dropped, and the list item itself is not changed here.
     */
    fun updateLesson(lesson: Lesson) {
        lessonsHolder?.updateLesson(lesson)
    }

    /**
     * ListAdapter's getItem is protected; this override makes it public so outside code can read a
     * row by position.
     */
    public override fun getItem(position: Int): Any = super.getItem(position)

    /**
     * A layout id serves as the view type so it can key onCreateViewHolder directly; for example,
     * a TBPass row gives the pass card layout, which maps to PassViewHolder. Branches are tried
     * top down, and an item of any class outside these nine throws.
     */
    override fun getItemViewType(position: Int): Int =
        when (val item = getItem(position)) {
            is MiniAnalysisResponse -> MiniAnalysisViewHolder.getLayoutId()
            is VelviRaResponse -> VelviRaViewHolder.getLayoutRes()
            is Course -> SuggestedCourseViewHolder.FACTORY.layoutId
            is ScholarshipPopularCourse -> ScholarshipCourseViewHolder.layoutRes
            is ReferralCardResponse -> ReferralCardViewHolder.getLayout()
            is GenericListItem -> LiveViewAllViewHolder.layoutId
            is LessonsModel.Data -> HorizontalRecyclerViewHolder.factory.layoutRes
            is NorveRaData -> NorveRaHolder.layoutRes
            is TBPass -> PaymentR.layout.tb_pass_bottomsheet_item_card_new
            else -> throw IllegalArgumentException("No row for ${item.javaClass.name}")
        }

    /**
     * Each view type maps to one holder factory; a type with no branch here throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            MiniAnalysisViewHolder.getLayoutId() -> MiniAnalysisViewHolder.create(inflater, parent)
            VelviRaViewHolder.getLayoutRes() -> VelviRaViewHolder.create(inflater, parent, fromScreen)
            SuggestedCourseViewHolder.FACTORY.layoutId ->
                SuggestedCourseViewHolder.FACTORY.create(inflater, parent, fragmentManager, fromScreen)
            ScholarshipCourseViewHolder.layoutRes -> ScholarshipCourseViewHolder.create(inflater, parent, fromScreen)
            // The referral holder gets a source name chosen by isLiveModule.
            ReferralCardViewHolder.getLayout() ->
                ReferralCardViewHolder.create(inflater, parent, if (isLiveModule) "liveTestAnalysis" else "quizAnalysis")
            LiveViewAllViewHolder.layoutId -> LiveViewAllViewHolder.create(context, inflater, parent)
            HorizontalRecyclerViewHolder.factory.layoutRes ->
                HorizontalRecyclerViewHolder.factory.create(context, inflater, parent, promotionViewModel, lifecycle1 = lifecycle)
            NorveRaHolder.layoutRes -> NorveRaHolder.create(inflater, parent)
            PaymentR.layout.tb_pass_bottomsheet_item_card_new -> PassViewHolder.create(inflater, parent, passViewModel)
            else -> throw IllegalArgumentException("No holder for view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Each cast relies on the holder having been created for this item's class; two item
        // classes sharing one layout id would throw ClassCastException here.
        when (holder) {
            is MiniAnalysisViewHolder -> holder.bind(item as MiniAnalysisResponse, promotionViewModel)
            is VelviRaViewHolder -> holder.bind(item as VelviRaResponse)
            is SuggestedCourseViewHolder -> holder.bind(item as Course)
            is ScholarshipCourseViewHolder -> holder.bind(item as ScholarshipPopularCourse)
            is ReferralCardViewHolder -> holder.bind(item as ReferralCardResponse)
            is LiveViewAllViewHolder -> holder.bind(item as GenericListItem)
            is HorizontalRecyclerViewHolder -> {
                // The field is reassigned on every lessons bind, so updateLesson targets the
                // holder bound most recently.
                lessonsHolder = holder
                holder.bind(item, true)
            }
            is NorveRaHolder -> {
                val pitch = item as NorveRaData
                // A pitch without facultyData is not bound, so the row keeps whatever the holder
                // showed from inflation or an earlier bind.
                pitch.facultyData?.let { holder.bind(it, pitch.goalResponseData, pitch.cheapestSubscription, false) }
            }
            is PassViewHolder -> holder.bind(item as TBPass)
        }
    }

    /**
     * Passes match by id and the lessons row is one row; other rows match when equal. Contents are
     * compared by equality, so a pass rebuilt with a coupon is bound again.
     */
    private class TestPromotionDiffCallback : DiffUtil.ItemCallback<Any>() {
        /**
         * Passes are matched by _id, so a pass whose fields change is updated in place rather than
         * removed and reinserted; any two lessons rows count as the same row.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
            oldItem is TBPass && newItem is TBPass -> oldItem._id == newItem._id
            oldItem is LessonsModel.Data && newItem is LessonsModel.Data -> true
            else -> oldItem == newItem
        }

        /**
         * Lint's DiffUtilEquals check flags == on Any items; the annotation silences it for this
         * method.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }
}
