/*
 * Feeds a RecyclerView with the mixed list of a purchased course dashboard, where each element is
 * held as Any and its runtime class decides how it is shown. getItemViewType turns an element's
 * class, and for several classes its isActive flag, into a layout resource id that serves as the
 * view type. onCreateViewHolder inflates that layout and builds the matching holder, and
 * onBindViewHolder casts the holder back by the element's class and binds it. The three methods
 * must stay in step: the layout picked for a class, the holder built for that layout and the
 * holder class cast to during binding all have to agree, or binding throws ClassCastException.
 * Holders receive the constructor's view models, fragment manager, context and lifecycle owner,
 * and ListAdapter computes list diffs with PurchasedCourseDashboardDiffCallback.
 */
package com.dornerio.tbapp.android.purchasedCourse.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.ActiveDoubtClassItemBinding
import databinding.ActiveLiveClassItemBinding
import bindings.ActivePracticeModuleItemBinding
import coursedatabinding.ActiveQuizItemBinding
import app.course.databinding.ActiveTestItemBinding
import coursedatabinding.ActiveVideoLessonItemBinding
import app.databinding.DoubtClassItemBinding2
import databinding.InactiveLiveClassItemBinding
import bindings.InactivePracticeModuleItemBinding
import app.databinding.InactiveQuizItemBinding
import app.course.databinding.InactiveTestItemBinding
import coursedatabinding.InactiveVideoLessonItemBinding
import bindings.NotesItemBinding
import coursedatabinding.PurchasedCourseLessonsItemBinding
import app.course.module.InactiveDoubtClassViewHolder
import app.course.module.ActiveDoubtClassViewHolder
import app.course.module.LiveClassDownloadViewHolder
import app.course.module.InactiveLiveClassViewHolder
import app.course.module.PurchasedCourseNotesViewHolder
import app.course.module.PracticeModuleBundleViewHolder
import app.course.module.ActivePracticeModuleViewHolder
import app.course.module.QuizActiveViewHolder
import app.course.module.QuizViewHolder
import app.course.module.TestItemViewHolder
import app.course.module.TestItemWithStatusViewHolder
import app.course.module.VideoDownloadViewModel
import app.course.module.VideoLessonActiveViewHolder
import app.course.module.VideoLessonInactiveViewHolder
import bindings.CourseAnnouncementsBinding
import bindings.CourseDashboardScheduleItemBinding2
import bindings.CoursesSubtitleItemBinding2
import bindings.ItemTodayLiveClassesRvBinding2
import bindings.PurchasedCourseItemLearningPassBinding2
import bindings.PurchasedCourseScheduleActiveItemBinding
import bindings.PurchasedCoursesTitleItemBinding
import bindings.SkillCourseBannerItemBinding2
import bindings.SkillCoursesProgressItemBinding2
import app.dashboard.leaderboard.EmiPendingViewHolder
import app.referral.ReferralCardViewHolder
import app.search2.EmiAccessViewModel
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base_course.R as BaseCourseR
import com.dornerio.tbapp.referral.R as ReferralR
import com.dornerio.tbapp.select.R as SelectR
import com.dornerio.tbapp.android.modulelist.viewholders.LearningPassRibbonViewHolder
import com.dornerio.tbapp.android.purchasedCourse.dashboard.viewHolders.AnnouncementsViewHolder
import com.dornerio.tbapp.android.purchasedCourse.dashboard.viewHolders.CourseSubtitleViewHolder
import com.dornerio.tbapp.android.purchasedCourse.dashboard.viewHolders.PurchasedCourseTitleViewHolder
import com.dornerio.tbapp.android.purchasedCourse.dashboard.viewHolders.SkillCoursesBannerViewHolder
import com.dornerio.tbapp.android.purchasedCourse.dashboard.viewHolders.SkillCoursesProgressViewHolder
import com.dornerio.tbapp.android.purchasedCourse.dashboard.viewHolders.SkillCoursesScheduleViewHolder
import com.dornerio.tbapp.android.purchasedCourse.dashboard.viewHolders.TodayLiveClassesViewHolder
import com.dornerio.tbapp.android.purchasedCourse.schedule.PurchasedCourseScheduleViewModel
import com.dornerio.tbapp.android.purchasedCourse.schedule.viewholders.PurchasedCourseScheduleActiveViewHolder
import com.dornerio.tbapp.models.payment.instalment.InstalmentDetails
import com.dornerio.tbapp.models.purchasedCourse.PurchasedTodayLiveClasses
import com.dornerio.tbapp.models.purchasedCourse.announcements.AnnouncementsList
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.DoubtClassItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.LessonItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.LiveClassItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.NotesItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.PracticeModuleItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.QuizItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.SectionItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.VideoLessonItemViewType
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleItem
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleItemViewType
import com.dornerio.tbapp.models.purchasedCourse.skillCourses.SkillCoursesBanner
import com.dornerio.tbapp.models.purchasedCourse.skillCourses.SkillCoursesProgressItem
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.viewType.LearningPassViewType
import com.dornerio.tbapp.models.viewType.SubtitleItemViewType
import com.dornerio.tbapp.models.viewType.TestItemViewType
import com.dornerio.tbapp.models.viewType.TitleItem
import viewholder.LessonViewHolder

/**
 * Items reach this adapter through ListAdapter and are read back with getItem. The constructor
 * values are only handed on to holders, either at creation or at bind time. isPremiumCourse only
 * chooses the origin string given to the referral card, childFragmentManager only reaches the
 * skill course banner on bind, and purchasedCourseScheduleViewModel and lifecycleOwner only reach
 * the skill course schedule holder.
 */
class PurchasedCourseDashboardAdapter(
    private val isPremiumCourse: Boolean,
    private val childFragmentManager: FragmentManager,
    private val context: Context,
    private val viewModel: PurchasedCourseDashboardViewModel,
    private val videoDownloadViewModel: VideoDownloadViewModel,
    private val purchasedCourseScheduleViewModel: PurchasedCourseScheduleViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val emiAccessSharedViewModel: EmiAccessViewModel
) : ListAdapter<Any, RecyclerView.ViewHolder>(PurchasedCourseDashboardDiffCallback()) {
    private var firedOnce: Boolean = false
    /**
     * Returns the layout resource id of the element's row as its view type, so one number both
     * names the row kind and tells onCreateViewHolder which layout to inflate. Kotlin's when takes
     * the first branch whose is-check matches, so an element that passes more than one check gets
     * the earlier layout. onBindViewHolder tests the classes in the same order, which keeps the
     * two choices alike. For example, a QuizItemViewType with isActive true yields
     * purchased_course_item_quiz_active and later binds through QuizActiveViewHolder; with
     * isActive false it yields the inactive quiz layout and QuizViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // getItem reads from the list that ListAdapter currently holds, so position must fall
        // inside that list.
        val data = getItem(position)
        return when (data) {
            is TitleItem -> {
                R.layout.purchased_courses_title_item
            }
            is SubtitleItemViewType -> {
                R.layout.courses_subtitle_item
            }
            is NotesItemViewType -> {
                BaseCourseR.layout.purchased_course_item_notes
            }
            is QuizItemViewType -> {
                // The isActive flag splits one item class into two row kinds with different
                // layouts and holders. The same split is repeated for tests, live classes, doubt
                // classes, video lessons and practice modules, while notes and lessons always use
                // a single layout.
                if (data.isActive) BaseCourseR.layout.purchased_course_item_quiz_active
                else BaseCourseR.layout.purchased_course_item_quiz_inactive
            }
            is TestItemViewType -> {
                if ((data as TestItemViewType).isActive)
                    BaseCourseR.layout.purchased_course_item_test_active
                else BaseCourseR.layout.purchased_course_item_test_inactive
            }
            is LiveClassItemViewType -> {
                if ((data as LiveClassItemViewType).isActive)
                    BaseCourseR.layout.purchased_course_item_live_course_active
                else BaseCourseR.layout.purchased_course_item_live_course_inactive
            }
            is DoubtClassItemViewType -> {
                if ((data as DoubtClassItemViewType).isActive)
                    BaseCourseR.layout.purchased_course_item_doubt_class_active
                else BaseCourseR.layout.purchased_course_item_doubt_class_inactive
            }
            is VideoLessonItemViewType -> {
                if ((data as VideoLessonItemViewType).isActive)
                    BaseCourseR.layout.purchased_course_item_video_lesson_active
                else
                    BaseCourseR.layout.purchased_course_item_video_lesson_inactive
            }
            is SectionItemViewType -> {
                // Section items use the active schedule row. At bind time the element is cast to
                // PurchasedCourseScheduleItem, so a SectionItemViewType that is not also a
                // PurchasedCourseScheduleItem fails with ClassCastException.
                R.layout.purchased_course_schedule_active_item
            }
            is LearningPassViewType -> {
                R.layout.purchased_course_item_learning_pass
            }
            is PracticeModuleItemViewType -> {
                if ((data as PracticeModuleItemViewType).isActive)
                    BaseCourseR.layout.purchased_course_item_practice_module_active
                else
                    BaseCourseR.layout.purchased_course_item_practice_module_inactive
            }
            is LessonItemViewType -> {
                BaseCourseR.layout.purchased_course_lessons_item
            }
            is AnnouncementsList -> {
                R.layout.course_announcements
            }
            is PurchasedTodayLiveClasses -> {
                R.layout.item_today_live_classes_rv
            }
            is ReferralCardResponse -> {
                // The referral card layout comes from the referral module's R class, and its
                // holder is built by ReferralCardViewHolder.create rather than by inflating a
                // binding in this adapter.
                ReferralR.layout.referral_card_layout
            }
            is PurchasedCourseScheduleItemViewType -> {
                R.layout.course_dashboard_schedule_item
            }
            is SkillCoursesBanner -> {
                R.layout.skill_course_banner_item
            }
            is SkillCoursesProgressItem -> {
                R.layout.skill_courses_progress_item
            }
            is InstalmentDetails -> {
               // Instalment details are matched here but have no branch in the binding when. They
               // are bound instead by the holder type check at the top of onBindViewHolder.
               SelectR.layout.select_emi_pending_item
            }
            else -> {
                // Any other class maps to 0. No layout case in onCreateViewHolder matches 0, so
                // the holder there is null and the non-null assertion throws.
                0
            }
        }
    }

    /**
     * Binds by the element's class, casting the holder to the class that onCreateViewHolder built
     * for the layout getItemViewType chose for this same element. The cast holds only while the
     * element's class and isActive flag still give the view type the holder was created for; a
     * mismatch throws ClassCastException. A class without a branch is left unbound.
     * LessonViewHolder receives viewModel as both its first and third argument, and the schedule
     * row gets an empty string as its second argument.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val data = getItem(position)
        // This check runs before the when and keys on the holder rather than the element. An
        // EmiPendingViewHolder is only created for the emi pending layout, and only
        // InstalmentDetails maps to that layout, so the cast of data below holds. The when that
        // follows finds no InstalmentDetails branch and does nothing more.
        if (holder is EmiPendingViewHolder) {
            // Only this holder receives emiAccessSharedViewModel, alongside the dashboard view
            // model.
            holder.bind(data as InstalmentDetails, viewModel, emiAccessSharedViewModel)
        }
        when (data) {
            is TitleItem -> (holder as PurchasedCourseTitleViewHolder).bind(data)
            is SubtitleItemViewType -> (holder as CourseSubtitleViewHolder).bind(
                viewModel, data
            )
            is NotesItemViewType -> (holder as PurchasedCourseNotesViewHolder).bindItem(
                viewModel,
                data
            )
            is QuizItemViewType -> {
                // data is smart cast to QuizItemViewType by the is-check, so isActive is read
                // without an explicit cast. The branch taken must match the one getItemViewType
                // took for this element.
                if (data.isActive) {
                    (holder as QuizActiveViewHolder).bind(viewModel, data)
                } else {
                    (holder as QuizViewHolder).bind(viewModel, data)
                }
            }
            is TestItemViewType -> {
                if (data.isActive) {
                    (holder as TestItemWithStatusViewHolder).bind(viewModel, data)
                } else {
                    (holder as TestItemViewHolder).bind(viewModel, data)
                }
            }
            is LiveClassItemViewType -> {
                // Only the active live class, doubt class and video lesson holders receive
                // videoDownloadViewModel. Their inactive counterparts bind with just the dashboard
                // view model and the item.
                if (data.isActive) {
                    (holder as LiveClassDownloadViewHolder).bind(
                        viewModel,
                        data,
                        videoDownloadViewModel
                    )
                } else {
                    (holder as InactiveLiveClassViewHolder).bind(
                        viewModel,
                        data
                    )
                }
            }
            is DoubtClassItemViewType -> {
                if (data.isActive) {
                    (holder as ActiveDoubtClassViewHolder).bind(
                        viewModel,
                        data,
                        videoDownloadViewModel
                    )
                } else {
                    (holder as InactiveDoubtClassViewHolder).bind(viewModel, data)
                }
            }
            is VideoLessonItemViewType -> {
                if (data.isActive) {
                    (holder as VideoLessonActiveViewHolder).bind(
                        viewModel,
                        data,
                        videoDownloadViewModel
                    )
                } else {
                    (holder as VideoLessonInactiveViewHolder).bind(viewModel, data)
                }
            }
            is SectionItemViewType -> {
                (holder as PurchasedCourseScheduleActiveViewHolder).bind(data as PurchasedCourseScheduleItem, "")
            }
            is LearningPassViewType -> {
                (holder as LearningPassRibbonViewHolder).bind()
            }
            is PracticeModuleItemViewType -> {
                // The active practice module binds to ActivePracticeModuleViewHolder and the
                // inactive one to PracticeModuleBundleViewHolder, matching the layouts chosen in
                // getItemViewType.
                if (data.isActive) {
                    (holder as ActivePracticeModuleViewHolder).bindItem(
                        viewModel,
                        data
                    )
                } else {
                    (holder as PracticeModuleBundleViewHolder).bindItem(
                        viewModel,
                        data
                    )
                }
            }
            is LessonItemViewType -> {
                (holder as LessonViewHolder).bind(
                    viewModel, data, viewModel
                )
            }
            is AnnouncementsList -> {
                (holder as AnnouncementsViewHolder).bind(data)
            }
            is PurchasedTodayLiveClasses -> {
                (holder as TodayLiveClassesViewHolder).bind(data, viewModel)
            }
            is ReferralCardResponse -> {
                (holder as ReferralCardViewHolder).bind(data)
            }
            is PurchasedCourseScheduleItemViewType -> {
                (holder as SkillCoursesScheduleViewHolder).bind(data)
            }
            is SkillCoursesBanner -> {
                (holder as SkillCoursesBannerViewHolder).bind(data, childFragmentManager)
            }
            is SkillCoursesProgressItem -> {
                (holder as SkillCoursesProgressViewHolder).bind(data)
            }
        }
    }

    /**
     * Creates a holder for a layout id returned by getItemViewType. Each case inflates that same
     * layout into its generated binding class and wraps it in the holder that onBindViewHolder
     * later casts to. Every layout id getItemViewType can return has a case here, except 0 for
     * unknown classes, which falls through to null.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater comes from the parent's context, while holders that take a Context get the
        // adapter's constructor context instead.
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder? = when (viewType) {
            R.layout.purchased_courses_title_item -> {
                // attachToParent is false because RecyclerView adds the row view itself once the
                // holder is returned. Every later case inflates the same way.
                val binding = DataBindingUtil.inflate<PurchasedCoursesTitleItemBinding>(
                    inflater, R.layout.purchased_courses_title_item, parent, false
                )
                PurchasedCourseTitleViewHolder(binding, context)
            }
            R.layout.courses_subtitle_item -> {
                val binding = DataBindingUtil.inflate<CoursesSubtitleItemBinding2>(
                    inflater, R.layout.courses_subtitle_item, parent, false
                )
                CourseSubtitleViewHolder(binding)
            }
            BaseCourseR.layout.purchased_course_item_notes -> {
                val binding = DataBindingUtil.inflate<NotesItemBinding>(
                    inflater, BaseCourseR.layout.purchased_course_item_notes, parent, false
                )
                PurchasedCourseNotesViewHolder(binding)
            }
            BaseCourseR.layout.purchased_course_item_quiz_active -> {
                val binding = DataBindingUtil.inflate<ActiveQuizItemBinding>(
                    inflater, BaseCourseR.layout.purchased_course_item_quiz_active, parent, false
                )
                QuizActiveViewHolder(binding)
            }
            BaseCourseR.layout.purchased_course_item_quiz_inactive -> {
                val binding = DataBindingUtil.inflate<InactiveQuizItemBinding>(
                    inflater, BaseCourseR.layout.purchased_course_item_quiz_inactive, parent, false
                )
                QuizViewHolder(binding)
            }
            BaseCourseR.layout.purchased_course_item_test_active -> {
                val binding = DataBindingUtil.inflate<ActiveTestItemBinding>(
                    inflater, BaseCourseR.layout.purchased_course_item_test_active, parent, false
                )
                TestItemWithStatusViewHolder(binding)
            }
            BaseCourseR.layout.purchased_course_item_test_inactive -> {
                val binding = DataBindingUtil.inflate<InactiveTestItemBinding>(
                    inflater, BaseCourseR.layout.purchased_course_item_test_inactive, parent, false
                )
                TestItemViewHolder(binding)
            }
            BaseCourseR.layout.purchased_course_item_live_course_active -> {
                val binding = DataBindingUtil.inflate<ActiveLiveClassItemBinding>(
                    inflater, BaseCourseR.layout.purchased_course_item_live_course_active, parent, false
                )
                LiveClassDownloadViewHolder(binding)
            }
            BaseCourseR.layout.purchased_course_item_live_course_inactive -> {
                val binding = DataBindingUtil.inflate<InactiveLiveClassItemBinding>(
                    inflater, BaseCourseR.layout.purchased_course_item_live_course_inactive, parent, false
                )
                InactiveLiveClassViewHolder(binding)
            }
            BaseCourseR.layout.purchased_course_item_doubt_class_active -> {
                val binding = DataBindingUtil.inflate<ActiveDoubtClassItemBinding>(
                    inflater, BaseCourseR.layout.purchased_course_item_doubt_class_active, parent, false
                )
                ActiveDoubtClassViewHolder(binding)
            }
            BaseCourseR.layout.purchased_course_item_doubt_class_inactive -> {
                val binding = DataBindingUtil.inflate<DoubtClassItemBinding2>(
                    inflater, BaseCourseR.layout.purchased_course_item_doubt_class_inactive, parent, false
                )
                InactiveDoubtClassViewHolder(binding)
            }
            BaseCourseR.layout.purchased_course_item_video_lesson_active -> {
                val binding = DataBindingUtil.inflate<ActiveVideoLessonItemBinding>(
                    inflater, BaseCourseR.layout.purchased_course_item_video_lesson_active, parent, false
                )
                VideoLessonActiveViewHolder(binding)
            }
            BaseCourseR.layout.purchased_course_item_video_lesson_inactive -> {
                val binding = DataBindingUtil.inflate<InactiveVideoLessonItemBinding>(
                    inflater, BaseCourseR.layout.purchased_course_item_video_lesson_inactive, parent, false
                )
                VideoLessonInactiveViewHolder(binding)
            }
            R.layout.purchased_course_schedule_active_item -> {
                val binding = DataBindingUtil.inflate<PurchasedCourseScheduleActiveItemBinding>(
                    inflater, R.layout.purchased_course_schedule_active_item, parent, false
                )
                // Some holders get the dashboard view model at creation rather than on each bind:
                // this one, the learning pass ribbon, the announcements row and the skill course
                // schedule row.
                PurchasedCourseScheduleActiveViewHolder(binding, viewModel)
            }
            R.layout.purchased_course_item_learning_pass -> {
                val binding = DataBindingUtil.inflate<PurchasedCourseItemLearningPassBinding2>(
                    inflater, R.layout.purchased_course_item_learning_pass, parent, false
                )
                LearningPassRibbonViewHolder(binding, viewModel)
            }
            BaseCourseR.layout.purchased_course_item_practice_module_active -> {
                val binding = DataBindingUtil.inflate<ActivePracticeModuleItemBinding>(
                    inflater, BaseCourseR.layout.purchased_course_item_practice_module_active, parent, false
                )
                ActivePracticeModuleViewHolder(binding)
            }
            BaseCourseR.layout.purchased_course_item_practice_module_inactive -> {
                val binding = DataBindingUtil.inflate<InactivePracticeModuleItemBinding>(
                    inflater,
                    BaseCourseR.layout.purchased_course_item_practice_module_inactive,
                    parent,
                    false
                )
                PracticeModuleBundleViewHolder(binding)
            }
            BaseCourseR.layout.purchased_course_lessons_item -> {
                val binding = DataBindingUtil.inflate<PurchasedCourseLessonsItemBinding>(
                    inflater, BaseCourseR.layout.purchased_course_lessons_item, parent, false
                )
                // LessonViewHolder takes only its binding here; its view model arguments arrive
                // with each bind.
                LessonViewHolder(binding)
            }
            R.layout.course_announcements -> {
                val binding = DataBindingUtil.inflate<CourseAnnouncementsBinding>(
                    inflater, R.layout.course_announcements, parent, false
                )
                AnnouncementsViewHolder(binding, viewModel)
            }
            R.layout.item_today_live_classes_rv -> {
                val binding = DataBindingUtil.inflate<ItemTodayLiveClassesRvBinding2>(
                    inflater, R.layout.item_today_live_classes_rv, parent, false
                )
                TodayLiveClassesViewHolder(binding)
            }
            ReferralR.layout.referral_card_layout -> {
                // The referral card is told which screen hosts it: a premium course gives
                // "selectInfo", and any other course gives "courseInfo".
                val course_parent:String = if(isPremiumCourse){
                    "selectInfo"
                }else{
                    "courseInfo"
                }
                ReferralCardViewHolder.create(inflater, parent,course_parent)
            }
            R.layout.course_dashboard_schedule_item -> {
                val binding = DataBindingUtil.inflate<CourseDashboardScheduleItemBinding2>(
                    inflater, R.layout.course_dashboard_schedule_item, parent, false
                )
                // This holder gets the schedule view model, the dashboard view model, the context
                // and the lifecycle owner once, at creation. Its bind call passes only the item.
                SkillCoursesScheduleViewHolder(
                    context, purchasedCourseScheduleViewModel, viewModel, binding, lifecycleOwner
                )
            }
            R.layout.skill_course_banner_item -> {
                val binding = DataBindingUtil.inflate<SkillCourseBannerItemBinding2>(
                    inflater, R.layout.skill_course_banner_item, parent, false
                )
                // The banner receives the context here, but its fragment manager arrives with each
                // bind.
                SkillCoursesBannerViewHolder(context, binding)
            }
            R.layout.skill_courses_progress_item -> {
                val binding = DataBindingUtil.inflate<SkillCoursesProgressItemBinding2>(
                    inflater, R.layout.skill_courses_progress_item, parent, false
                )
                SkillCoursesProgressViewHolder(context, binding)
            }
            SelectR.layout.select_emi_pending_item -> {
                // Like the referral card, this holder inflates its own layout through a create
                // factory, so no binding is made here.
                EmiPendingViewHolder.create(inflater, parent)
            }
            else -> {
                null
            }
        }
        // An unknown view type has no holder and fails here.
        return holder!!
    }
}
