/*
 * Renders a purchased-course dashboard as one RecyclerView whose rows are model objects of many
 * unrelated classes, each drawn by its own view holder. The host submits lists through
 * ListAdapter. For each row the adapter asks getItemViewType for a key, builds the matching holder
 * in onCreateViewHolder, and fills it in onBindViewHolder with the row's model. The dashboard view
 * model, the EMI access view model, the child fragment manager, resources and the course id and
 * name are kept for the adapter's lifetime and handed to holders that need them, either at
 * creation or at bind.
 */
package purchased.course.dashboard

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.courseresource.ui.ResourceListHolder
import app.dashboard.leaderboard.AttemptedAccuracyViewHolder
import app.dashboard.leaderboard.ClassProgressViewHolder
import app.dashboard.leaderboard.CourseNotStartedViewHolder
import app.dashboard.leaderboard.EmiPendingViewHolder
import app.dashboard.leaderboard.LeaderboardTabsViewHolder
import app.dashboard.leaderboard.LearningNotStartedViewHolder
import app.dashboard.leaderboard.StudyStatsViewHolder
import app.referral.ReferralCardViewHolder
import app.search2.EmiAccessViewModel
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.purchasedCourse.dashboard.PurchasedCourseDashboardViewModel
import com.dornerio.tbapp.android.purchasedCourse.dashboard.viewHolders.AnnouncementsViewHolder
import com.dornerio.tbapp.android.purchasedCourse.dashboard.viewHolders.ContinueWhereLeftViewHolder
import com.dornerio.tbapp.android.purchasedCourse.dashboard.viewHolders.PurchasedCourseTitleViewHolder
import com.dornerio.tbapp.android.purchasedCourse.dashboard.viewHolders.SkillCoursesBannerViewHolder
import com.dornerio.tbapp.android.purchasedCourse.dashboard.viewHolders.SkillCoursesProgressViewHolder
import com.dornerio.tbapp.android.purchasedCourse.dashboard.viewHolders.TodayLiveClassesViewHolder
import com.dornerio.tbapp.models.courseResource.ResourceEntityModel
import com.dornerio.tbapp.models.masterclassmodule.GenericModel
import com.dornerio.tbapp.models.payment.instalment.InstalmentDetails
import com.dornerio.tbapp.models.purchasedCourse.PurchasedTodayLiveClasses
import com.dornerio.tbapp.models.purchasedCourse.announcements.AnnouncementsList
import com.dornerio.tbapp.models.purchasedCourse.currentActivity.CurrentActivityData
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassAnalysisQuestionAttemptedAndAnalysisData
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassAnalysisRankAndScoreData
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassLeaderboardItemList
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassProgressData
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.CourseNotStarted
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.LearningNotStarted
import com.dornerio.tbapp.models.purchasedCourse.skillCourses.SkillCoursesBanner
import com.dornerio.tbapp.models.purchasedCourse.skillCourses.SkillCoursesProgressItem
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.viewType.TitleItem

/**
 * Items are typed Any, and ListAdapter diffs each submitted list with DashboardItemDiffCallback
 * as its item callback. Every model class maps to one view type in getItemViewType. That view
 * type picks the holder in onCreateViewHolder, and the holder class picks the cast in
 * onBindViewHolder. A new item type needs an entry in all three.
 */
class DashboardAdapter(private val context: Context,
                       private val viewModel: PurchasedCourseDashboardViewModel,
                       private val childFragmentManager: FragmentManager,
                       private val emiAccessSharedViewModel: EmiAccessViewModel,
                       private val resources: Resources,
                       private val courseId:String?,
                       private val courseName:String?):ListAdapter<Any, RecyclerView.ViewHolder>(DashboardItemDiffCallback()) {

    /**
     * Most keys are layout resource ids exposed by each holder. Branches are tried in order, so a
     * model that is an instance of two listed types gets the first match. Any model with no
     * branch, including a null item, yields -1, which onCreateViewHolder does not match, so its
     * viewHolder!! then throws.
     */
    override fun getItemViewType(position: Int): Int {
        // The base result is discarded, and only the when below decides the type.
        super.getItemViewType(position)
        val data = getItem(position)
        return when(data){
            is GenericModel -> ResourceListHolder.layoutRes
            is AnnouncementsList -> R.layout.course_announcements
            is PurchasedTodayLiveClasses -> TodayLiveClassesViewHolder.TODAY_LIVE_CLASSES_RV
            is CurrentActivityData-> ContinueWhereLeftViewHolder.CONTINUE_RV
            is ClassAnalysisRankAndScoreData -> StudyStatsViewHolder.getLayoutId()
            is ClassAnalysisQuestionAttemptedAndAnalysisData -> AttemptedAccuracyViewHolder.getLayoutId()
            is ClassProgressData -> ClassProgressViewHolder.layoutId
            is ClassLeaderboardItemList -> LeaderboardTabsViewHolder.itemLayoutId
            is CourseNotStarted -> CourseNotStartedViewHolder.layoutId
            is LearningNotStarted -> LearningNotStartedViewHolder.getLayoutRes()
            is ReferralCardResponse -> ReferralCardViewHolder.getLayout()
            is InstalmentDetails -> com.dornerio.tbapp.select.R.layout.select_emi_pending_item
            is SkillCoursesProgressItem -> R.layout.skill_courses_progress_item
            is SkillCoursesBanner -> R.layout.skill_course_banner_item
            is TitleItem -> R.layout.purchased_courses_title_item
            else -> -1
        }
    }

    /**
     * The holder's class, not the item's, selects the cast. Each cast therefore relies on
     * getItemViewType and onCreateViewHolder having paired that holder with this model type, and a
     * mismatch throws ClassCastException here. A holder class absent from the when is left unbound
     * without any error.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        // The cast to List<ResourceEntityModel> is unchecked at runtime, so an element of another
        // type surfaces only when the holder reads it. Holders that act on the page receive
        // viewModel, resources, the course fields or childFragmentManager on every bind rather
        // than at creation.
        when(holder){
            is ResourceListHolder -> holder.submitItems((data as GenericModel).mutableList as List<ResourceEntityModel>)
            is AnnouncementsViewHolder -> holder.bind(data as AnnouncementsList)
            is ContinueWhereLeftViewHolder -> holder.bind(data as CurrentActivityData, viewModel,resources,courseId,courseName)
            is TodayLiveClassesViewHolder -> holder.bind(data as PurchasedTodayLiveClasses, viewModel)
            is StudyStatsViewHolder -> holder.bind(data as ClassAnalysisRankAndScoreData)
            is ClassProgressViewHolder -> holder.bind(data as ClassProgressData)
            is AttemptedAccuracyViewHolder -> holder.bind(data as ClassAnalysisQuestionAttemptedAndAnalysisData)
            is LeaderboardTabsViewHolder -> holder.bind(data as ClassLeaderboardItemList)
            is CourseNotStartedViewHolder -> holder.bind(data as CourseNotStarted)
            is LearningNotStartedViewHolder -> holder.bind(data as LearningNotStarted)
            is ReferralCardViewHolder -> holder.bind(data as ReferralCardResponse)
            is EmiPendingViewHolder -> holder.bind(data as InstalmentDetails,viewModel, emiAccessSharedViewModel)
            is SkillCoursesProgressViewHolder -> holder.bind(data as SkillCoursesProgressItem)
            is SkillCoursesBannerViewHolder -> holder.bind(data as SkillCoursesBanner, childFragmentManager)
            is PurchasedCourseTitleViewHolder -> holder.bind(data as TitleItem)

        }
    }

    /**
     * Each branch returns a holder whose class has a branch in onBindViewHolder. Because when
     * compares values in order, if two keys below ever held the same value, only the first of
     * those branches would be reachable.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // The inflater comes from the parent's context, while the skill-course and title holders
        // also receive the adapter's constructor context.
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewHolder = when(viewType){

            ResourceListHolder.layoutRes -> ResourceListHolder.create(parent.context, layoutInflater, parent)

            // Unlike the other holders, the announcements holder gets viewModel once here, not on
            // each bind. It is inflated with attachToRoot false because RecyclerView attaches the
            // row view itself.
            R.layout.course_announcements ->AnnouncementsViewHolder(
                    DataBindingUtil.inflate(layoutInflater, R.layout.course_announcements, parent, false), viewModel)

            TodayLiveClassesViewHolder.TODAY_LIVE_CLASSES_RV -> TodayLiveClassesViewHolder.create(layoutInflater, parent)

            ContinueWhereLeftViewHolder.CONTINUE_RV -> ContinueWhereLeftViewHolder.create(layoutInflater, parent)

            StudyStatsViewHolder.getLayoutId() -> StudyStatsViewHolder.create(layoutInflater, parent)

            AttemptedAccuracyViewHolder.getLayoutId() -> AttemptedAccuracyViewHolder.create(layoutInflater, parent)

            ClassProgressViewHolder.layoutId -> ClassProgressViewHolder.create(layoutInflater, parent)

            LeaderboardTabsViewHolder.itemLayoutId -> LeaderboardTabsViewHolder.create(layoutInflater, parent)

            CourseNotStartedViewHolder.layoutId -> CourseNotStartedViewHolder.create(layoutInflater, parent)

            LearningNotStartedViewHolder.getLayoutRes() -> LearningNotStartedViewHolder.create(layoutInflater, parent)

            ReferralCardViewHolder.getLayout() -> ReferralCardViewHolder.create(layoutInflater, parent, "selectInfo")

            com.dornerio.tbapp.select.R.layout.select_emi_pending_item -> EmiPendingViewHolder.create(layoutInflater, parent)

            // Same inflation rule as the announcements row, with the adapter's context passed
            // separately to the holder.
            R.layout.skill_courses_progress_item -> SkillCoursesProgressViewHolder(context, DataBindingUtil.inflate(layoutInflater, R.layout.skill_courses_progress_item,parent,false))

            R.layout.skill_course_banner_item -> SkillCoursesBannerViewHolder(context, DataBindingUtil.inflate(layoutInflater, R.layout.skill_course_banner_item,parent,false))

            R.layout.purchased_courses_title_item -> PurchasedCourseTitleViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.purchased_courses_title_item,parent,false),context)

            else -> null
        }
        // viewHolder is null only for a key no branch matches, such as the -1 from
        // getItemViewType. The !! then throws NullPointerException instead of returning a holder.
        return viewHolder!!
    }
}
