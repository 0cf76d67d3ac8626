/*
 * Turns a mixed list of page models into RecyclerView rows for a course selling screen, with
 * ListAdapter doing the item diffing through the callback built from the context. For each
 * position, getItemViewType picks a view type from the item's class. onCreateViewHolder then
 * builds the matching holder and hands it the constructor dependencies it needs, such as view
 * models, one of two fragment managers, the lifecycle or the screen name. onBindViewHolder casts
 * the item back and binds it. Binding also carries state between rows: an info row records a
 * course id and title that later selection, curriculum, coupon and proof rows read, so their
 * values follow bind order. The last bound horizontal lesson row is remembered so that
 * forwardLesson can push a lesson into it from outside.
 */
package app.velvira

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.course.CourseDemoViewModel
import app.course.module.BlueButtonViewHolder
import app.course.module.CourseFaqViewHolder
import app.course.module.CourseOverviewSectionTitleViewHolder
import app.course.module.CourseOverviewViewHolder
import app.course.module.SectionTitleViewHolder
import app.velvira.download.CurriculumDownloadViewHolder
import app.velvira.download.CurriculumItemViewHolder
import app.velvira.download.SelectionItemViewHolder
import app.velvira.download.SelectionProofViewHolder
import sellingholders.BuyCourseViewHolder
import app.velvira.ui2.CertificateHeaderViewHolder
import app.velvira.ui2.ClassFeatureViewHolder
import app.velvira.ui2.CourseDetailPointerViewHolder
import app.velvira.ui2.CourseReviewsTitleViewHolder
import app.velvira.ui2.VelviRaInfoViewHolder
import app.velvira.ui2.CuttingEdgeTechViewHolder
import app.velvira.ui2.DemoModulesViewHolder
import app.velvira.ui2.DynamicCouponViewHolder
import app.velvira.ui2.EnrollNowViewHolder
import app.velvira.ui2.FeatureImagesViewHolder
import sellingholders.FinancialAidContainerViewHolder
import app.velvira.ui2.FinancialAidHeaderViewHolder
import app.velvira.ui2.ImageTextSingleRowViewHolder
import app.velvira.ui2.InstructorsViewHolder
import app.velvira.ui2.KnowYourTeachersViewHolder
import app.velvira.ui2.PageHeaderViewHolder
import app.velvira.ui2.PricingAndEmiViewHolder
import app.velvira.ui2.ProgramFeaturesTitleViewHolder
import app.velvira.ui2.ProgramFeaturesViewHolder
import app.velvira.ui2.ProjectTitleViewHolder
import app.velvira.ui2.ProjectsTaughtViewHolder
import app.velvira.ui2.RequestACallAlreadyRegisteredViewHolder
import app.velvira.ui2.ScholarshipViewHolder
import app.velvira.ui2.ShortDescriptionViewHolder
import app.velvira.ui2.CalveDexDetailPointerViewHolder
import app.velvira.ui2.CalveDexHeaderViewHolder
import app.velvira.ui2.CalveDexTopRecruitersViewHolder
import app.velvira.ui2.SkillCourseTitleViewHolder
import com.dornerio.tbapp.android.purchasedCourse.dashboard.viewHolders.SkillCoursesBannerViewHolder
import app.velvira.ui2.StudentReviewsViewHolder
import sellingholders.SubjectFilterViewHolder
import app.velvira.ui2.TechTaughtTitleViewHolder
import app.velvira.ui2.WhatWillYouGetParentViewHolder
import app.velvira.ui2.WhatWillYouGetTitleViewHolder
import app.masterclass.holders.HorizontalRecyclerViewHolder
import app.masterclass.holders.LiveViewAllViewHolder
import masterclassitems.GenericListItem
import app.select.viewholders.FreeDemoViewHolder
import app.select.viewholders.PersonalMentorViewHolder
import app.select.viewholders.RequestCallViewHolder
import app.select.viewholders.SkillCourseCoveredTitleViewHolder
import app.velvira.ui2.CategoryTitleViewHolder
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroupModel.Data
import analyticsdata.CourseSellingState
import bindings.ItemRichTextLayoutBinding
import coupon.viewmodel.CouponSelectionViewModel
import coupon.viewmodel.CouponViewModel
import app.search2.EmiAccessViewModel
import com.dornerio.tbapp.models.BlueButtonViewType
import com.dornerio.tbapp.models.course.ClassFeature
import com.dornerio.tbapp.models.course.VelviRaPageComponentTitleInfo
import com.dornerio.tbapp.models.course.ProgramFeatures
import com.dornerio.tbapp.models.course.ProjectsTaught
import com.dornerio.tbapp.models.course.TechnologiesTaught
import com.dornerio.tbapp.models.course.overview.CourseFaqItem
import com.dornerio.tbapp.models.course.overview.CourseOverviewSectionTitle
import com.dornerio.tbapp.models.course.overview.WebViewItem
import com.dornerio.tbapp.models.velviRa.BuyCourseItem
import com.dornerio.tbapp.models.velviRa.CourseDetailPointerData
import com.dornerio.tbapp.models.velviRa.VelviRaInfo
import com.dornerio.tbapp.models.velviRa.CourseStudentReviews
import com.dornerio.tbapp.models.velviRa.CourseStudentsReviewsTitleItem
import com.dornerio.tbapp.models.velviRa.CourseWhatIsCoveredTitleItem
import com.dornerio.tbapp.models.velviRa.Curriculum
import com.dornerio.tbapp.models.velviRa.CurriculumAndSelection
import com.dornerio.tbapp.models.velviRa.DynamicCouponList
import com.dornerio.tbapp.models.velviRa.EnrollCourseItem
import com.dornerio.tbapp.models.velviRa.FeatureImages
import com.dornerio.tbapp.models.velviRa.FreeDemoTitle
import com.dornerio.tbapp.models.velviRa.ImageTextSingleRow
import com.dornerio.tbapp.models.velviRa.InstructorList
import com.dornerio.tbapp.models.velviRa.KnowYourTeachersList
import com.dornerio.tbapp.models.velviRa.RequestACallAlreadyRegisterd
import com.dornerio.tbapp.models.velviRa.SelectionProof
import com.dornerio.tbapp.models.velviRa.ShortDescriptionItem
import com.dornerio.tbapp.models.velviRa.SkillCourseTitleInfo
import com.dornerio.tbapp.models.velviRa.WhatWillYouGetData
import com.dornerio.tbapp.models.velviRa.WhatWillYouGetTitleItem
import com.dornerio.tbapp.models.masterclassmodule.GenericModel
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel
import com.dornerio.tbapp.models.passes.models.PassFAQs
import com.dornerio.tbapp.models.purchasedCourse.skillCourses.SkillCoursesBanner
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SelectDemoModules
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilter
import com.dornerio.tbapp.models.scholarshipTest.courseReward.SelectRewardItem
import com.dornerio.tbapp.models.calveDex.VelviRaFinancialAidTitleInfo
import com.dornerio.tbapp.models.calveDex.PricingAndEmiDataModel
import com.dornerio.tbapp.models.calveDex.CalveDexCourseCertificateData
import com.dornerio.tbapp.models.calveDex.CalveDexCourseProgramFeaturesTitleInfo
import com.dornerio.tbapp.models.calveDex.CalveDexCourseProjectTitleInfo
import com.dornerio.tbapp.models.calveDex.CalveDexCourseTitleInfo
import com.dornerio.tbapp.models.calveDex.CalveDexCurriculumData
import com.dornerio.tbapp.models.calveDex.CalveDexDetailPointerData
import com.dornerio.tbapp.models.calveDex.CalveDexFinancialAidData
import com.dornerio.tbapp.models.calveDex.CalveDexTechnologiesTaughtTitleItemData
import com.dornerio.tbapp.models.calveDex.CalveDexTopRecruitersInfo
import com.dornerio.tbapp.models.testbookSelect.uniqueFeature.ZennoNixUniqueFeatures
import com.dornerio.tbapp.models.viewType.RequestACall
import com.dornerio.tbapp.models.viewType.ZennoNixCourseCategoryTitle
import com.dornerio.tbapp.select.R

/**
 * Adapter for the course selling page, backed by a ListAdapter of untyped items. Each item class
 * maps to a view type (mostly a layout id, or a negative constant for items without one), each
 * view type maps to one holder in onCreateViewHolder, and onBindViewHolder casts the item back to
 * the class paired with that holder. All three places must change together when a row type is
 * added. VelviRaListItemCallback(context) is handed to ListAdapter as its diff configuration.
 */
internal class VelviRaAdapter(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val courseDemoViewModel: CourseDemoViewModel,
    private val fromScreen: String,
    val couponCodeApplyViewModel: CouponViewModel,
    private val couponViewModel: CouponSelectionViewModel?,
    private val lifecycle: Lifecycle?,
    private val purchaseViewModel: CourseSellingState?,
    private val childFragmentManager: FragmentManager,
    private val isEnrolled: Boolean,
    private val viewModel: EmiAccessViewModel,
    private val _courseId: String,
    private val _courseName: String
) : ListAdapter<Any, RecyclerView.ViewHolder>(
    VelviRaListItemCallback(context)
) {

    /**
     * Holds the HorizontalRecyclerViewHolder most recently passed to onBindViewHolder, and each
     * bind of such a row replaces it. With several horizontal rows, only the latest one bound
     * receives lessons from forwardLesson. It stays null until the first such row is bound.
     */
    private var lessonHolder: HorizontalRecyclerViewHolder? = null

    // view types for items that have no layout id of their own
    private val defaultViewType = -1
    /**
     * getItemViewType hands -1 to SelectDemoModules and -2 to FeatureImages, and
     * onCreateViewHolder matches the same two constants to DemoModulesViewHolder and
     * FeatureImagesViewHolder. Any new value given to either must stay distinct from every other
     * view type the adapter returns.
     */
    private val featureImagesViewType = -2
    /**
     * selectedCourseId and selectedCourseTitle are written only while a VelviRaInfo or
     * SkillCourseTitleInfo row is bound. The selection, curriculum, coupon and selection proof
     * rows read them at their own bind. Any of those rows bound before the info row gets the empty
     * strings.
     */
    private var selectedCourseId: String = ""
    private var selectedCourseTitle: String = ""

    /**
     * Pushes a lesson into the remembered horizontal row. If no horizontal row has been bound yet,
     * the call does nothing. If one has, the lesson must be non-null, because `!!` throws a
     * NullPointerException on null.
     */
    fun forwardLesson(lesson: Lesson?) {
        lessonHolder?.run {
            this.updateLesson(lesson!!)
        }
    }

    /**
     * Widens ListAdapter's protected getItem to public, so code holding the adapter can read the
     * item at a position. It returns exactly what the superclass returns from the current list.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    /**
     * Classifies the item at a position by its runtime class. Most branches return a layout
     * resource id, taken either directly from R or from a holder's factory, and the same
     * expression appears as a branch in onCreateViewHolder. Example: a VelviRaInfo item returns
     * R.layout.course_selling_course_info, onCreateViewHolder turns that into a
     * VelviRaInfoViewHolder, and onBindViewHolder casts the item back to VelviRaInfo for it.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // Branches are `is` checks tried top to bottom, and the first match wins, so if one listed
        // class extends another, the one listed first decides the view type.
        // MCSuperGroupModel.Data, LessonsModel.Data and GenericModel share the horizontal list
        // view type. A class not listed gets 0, which onCreateViewHolder must also match;
        // otherwise it returns null and its final `!!` throws.
        return when (getItem(position)) {

            is CalveDexCourseTitleInfo -> R.layout.skill_academy_header_component
            is CalveDexDetailPointerData -> R.layout.skill_academy_course_pointer_parent
            is CalveDexCurriculumData -> R.layout.skill_academy_download_curiculum
            is CalveDexCourseProjectTitleInfo -> R.layout.skill_academy_course_project_title_item
            is ProjectsTaught -> R.layout.skill_academy_course_project
            is CalveDexCourseCertificateData -> R.layout.skill_academy_certificate_header_layout
            is CalveDexTechnologiesTaughtTitleItemData -> R.layout.skill_academy_tech_taught_title_item
            is TechnologiesTaught -> R.layout.skill_academy_cutting_edge_tech_layout
            is CalveDexCourseProgramFeaturesTitleInfo -> R.layout.skill_academy_program_features_title
            is ProgramFeatures -> R.layout.skill_academy_program_feature_item
            is VelviRaPageComponentTitleInfo -> R.layout.course_selling_page_header_bg_layout
            is VelviRaFinancialAidTitleInfo -> R.layout.financial_header_layout
            is CalveDexFinancialAidData -> R.layout.skill_academy_financial_aid_container_layout
            is PricingAndEmiDataModel -> R.layout.pricing_and_emi
            is CalveDexTopRecruitersInfo -> R.layout.top_recruiting_companies_layout
            is CourseOverviewSectionTitle -> CourseOverviewSectionTitleViewHolder.FACTORY.layoutId
            is VelviRaInfo -> R.layout.course_selling_course_info
            is CurriculumAndSelection -> R.layout.zennonix_download_curriculum_item
            is SelectionProof -> SelectionProofViewHolder.FACTORY.layoutId
            is Curriculum -> CurriculumItemViewHolder.FACTORY.getLayoutId()
            is WebViewItem -> com.dornerio.tbapp.base_course.R.layout.item_rich_text_layout
            is ZennoNixUniqueFeatures -> R.layout.personal_mentor
            is BuyCourseItem -> com.dornerio.tbapp.ui.R.layout.course_selling_buy_course_item
            is EnrollCourseItem -> com.dornerio.tbapp.ui.R.layout.course_selling_enroll_now_item
            is PassFAQs -> com.dornerio.tbapp.base_course.R.layout.passes_faq
            is CourseFaqItem -> CourseFaqViewHolder.FACTORY.layoutId
            is KnowYourTeachersList -> KnowYourTeachersViewHolder.FACTORY.layoutId
            is InstructorList -> InstructorsViewHolder.FACTORY.layoutId
            is RequestACall -> RequestCallViewHolder.getLayoutId()
            is CourseStudentReviews -> StudentReviewsViewHolder.FACTORY.layoutRes
            is ImageTextSingleRow -> R.layout.course_selling_content_included_single_row
            is ClassFeature -> R.layout.course_selling_course_overview
            is ZennoNixCourseCategoryTitle -> CategoryTitleViewHolder.FACTORY.layoutId
            is SubjectFilter -> SubjectFilterViewHolder.FACTORY.layoutId
            is SelectDemoModules -> defaultViewType
            is BlueButtonViewType -> BlueButtonViewHolder.FACTORY.layoutId
            is RequestACallAlreadyRegisterd -> RequestACallAlreadyRegisteredViewHolder.FACTORY.layoutId
            is ShortDescriptionItem -> ShortDescriptionViewHolder.FACTORY.getLayoutId()
            is WhatWillYouGetTitleItem -> WhatWillYouGetTitleViewHolder.getLayoutRes()
            is WhatWillYouGetData -> WhatWillYouGetParentViewHolder.getLayoutRes()
            is CourseStudentsReviewsTitleItem -> CourseReviewsTitleViewHolder.FACTORY.layoutRes
            is CourseDetailPointerData -> CourseDetailPointerViewHolder.FACTORY.layoutId
            is SkillCourseTitleInfo -> SkillCourseTitleViewHolder.FACTORY.layoutRes
            is CourseWhatIsCoveredTitleItem -> SkillCourseCoveredTitleViewHolder.FACTORY.layoutId
            is FreeDemoTitle -> FreeDemoViewHolder.FACTORY.layoutRes
            is SkillCoursesBanner -> SkillCoursesBannerViewHolder.FACTORY.layoutId
            is SelectRewardItem -> R.layout.scholarship_test_won_card
            is DynamicCouponList -> R.layout.dynamic_coupon_parent
            is Data, is LessonsModel.Data, is GenericModel -> HorizontalRecyclerViewHolder.factory.layoutRes
            is GenericListItem -> LiveViewAllViewHolder.layoutId
            is FeatureImages -> featureImagesViewType
            else -> 0
        }
    }

    /**
     * Dispatches on the holder's class rather than on the view type, then casts the item to the
     * model that holder takes. Because the holder came from the view type of the same position,
     * each cast holds as long as the three mappings agree; a holder paired with another class
     * makes an `as` cast throw ClassCastException. Branches that test with `is` instead skip
     * binding on a mismatch, and the selection proof branch passes null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentData = getItem(position)

        // Holder branches are also tried in order, with the first match winning, so a holder class
        // that extends another listed holder class is bound by whichever branch appears first. A
        // holder of a class not listed falls to the empty else and keeps whatever it showed
        // before.
        when (holder) {
            is CalveDexHeaderViewHolder -> {
                holder.bind(currentData as CalveDexCourseTitleInfo)
            }
            is CalveDexDetailPointerViewHolder -> {
                holder.bind(currentData as CalveDexDetailPointerData)
            }
            is CurriculumDownloadViewHolder -> {
                // Uses the course id and name given to the adapter's constructor rather than
                // selectedCourseId and selectedCourseTitle. This row therefore does not depend on
                // an info row having been bound first. isEnrolled is passed as supplied.
                holder.bind(
                    currentData as CalveDexCurriculumData,
                    _courseId,
                    _courseName,
                    isEnrolled
                )
            }
            is ProjectTitleViewHolder -> {
                holder.bind(currentData as CalveDexCourseProjectTitleInfo)
            }
            is ProjectsTaughtViewHolder -> {
                holder.bind(currentData as ProjectsTaught)
            }
            is CertificateHeaderViewHolder -> {
                holder.bind(currentData as CalveDexCourseCertificateData)
            }
            is TechTaughtTitleViewHolder -> {
                holder.bind(currentData as CalveDexTechnologiesTaughtTitleItemData)
            }
            is CuttingEdgeTechViewHolder -> {
                holder.bind(currentData as TechnologiesTaught)
            }
            is ProgramFeaturesTitleViewHolder -> {
                holder.bind(currentData as CalveDexCourseProgramFeaturesTitleInfo)
            }
            is ProgramFeaturesViewHolder -> {
                holder.bind(currentData as ProgramFeatures)
            }
            is PageHeaderViewHolder -> {
                holder.bind(currentData as VelviRaPageComponentTitleInfo)
            }
            is FinancialAidHeaderViewHolder -> {
                holder.bind(currentData as VelviRaFinancialAidTitleInfo)
            }
            is PricingAndEmiViewHolder -> {
                // The only row bound with the EmiAccessViewModel; it also receives the adapter's
                // context at bind time.
                holder.bind(
                    currentData as PricingAndEmiDataModel,
                    viewModel,
                    context
                )
            }
            is FinancialAidContainerViewHolder -> {
                holder.bind(currentData as CalveDexFinancialAidData)
            }
            is CalveDexTopRecruitersViewHolder -> {
                holder.bind(currentData as CalveDexTopRecruitersInfo)
            }
            is VelviRaInfoViewHolder -> {
                // The check only decides whether the two fields are written, since the cast below
                // requires the same class anyway. Both courseId and title must be non-null,
                // because `!!` throws before the holder is bound. Example: an item with courseId
                // "c1" and title "Java" sets selectedCourseId to "c1" and selectedCourseTitle to
                // "Java" for the rows bound after it.
                if (currentData is VelviRaInfo) {
                    selectedCourseId = currentData.courseId!!
                    selectedCourseTitle = currentData.title!!
                }
                // For an item of any other class, the writes above are skipped and this cast
                // throws.
                holder.bind(currentData as VelviRaInfo)
            }
            is SkillCourseTitleViewHolder -> {
                // A SkillCourseTitleInfo row overwrites only the title. selectedCourseId keeps
                // whatever the last VelviRaInfo row set.
                if (currentData is SkillCourseTitleInfo)
                    selectedCourseTitle = currentData.title
                holder.bind(currentData as SkillCourseTitleInfo)
            }
            is SelectionItemViewHolder -> {
                // Reads the id and title last recorded by an info row bind, so the values depend
                // on which info row was bound most recently, not on this row's position. Example:
                // info row A binds with id "a", then info row B with id "b", then this row binds;
                // it gets "b" even if A sits just above it. The false, null and purchaseViewModel
                // arguments are passed straight through to the holder.
                holder.bind(currentData as CurriculumAndSelection, selectedCourseId, selectedCourseTitle,false,null,purchaseViewModel)
            }
            is CurriculumItemViewHolder -> {
                // Receives the same recorded id and title as the selection row, read at the moment
                // of this bind. Scrolling that rebinds a different info row first can therefore
                // change what this row gets.
                holder.bind(currentData as Curriculum, selectedCourseId, selectedCourseTitle)
            }
            is CourseOverviewViewHolder -> {
                holder.bind(currentData as WebViewItem)
            }
            is PersonalMentorViewHolder -> {
                holder.bind(currentData as ZennoNixUniqueFeatures)
            }
            is BuyCourseViewHolder -> {
                holder.bind(currentData as BuyCourseItem)
            }
            is EnrollNowViewHolder -> {
                holder.bind(currentData as EnrollCourseItem)
            }
            is KnowYourTeachersViewHolder -> {
                if (currentData is KnowYourTeachersList) {
                    // The list is cast to ArrayList<Any> without a type check on its elements. At
                    // runtime, instructorList must be an ArrayList or the cast throws. For an item
                    // that is not a KnowYourTeachersList, the holder is not bound at all.
                    holder.bind(currentData.instructorList as ArrayList<Any>)
                }
            }
            is InstructorsViewHolder -> {
                if (currentData is InstructorList) {
                    // Follows the same pattern as the teachers row: instructorList must be an
                    // ArrayList at runtime, and a mismatched item leaves the holder unbound rather
                    // than throwing.
                    holder.bind(currentData.instructorList as ArrayList)
                }
            }
            is SubjectFilterViewHolder -> {
                // The enrollment flag comes from the adapter's constructor, so every subject
                // filter row sees the same value for the life of this adapter.
                holder.bind(currentData as SubjectFilter, isEnrolled)
            }
            is DemoModulesViewHolder -> {
                holder.bind(currentData as SelectDemoModules)
            }
            is RequestCallViewHolder -> {
                if (currentData is RequestACall) {
                    // Course id and name come from the RequestACall item itself, not from the
                    // recorded selection or the constructor values. The string "IndividualCourse"
                    // is passed as a fixed argument for every such row, followed by the
                    // constructor's enrollment flag.
                    holder.bind(currentData.curriculum, currentData.courseId, currentData.courseName, "IndividualCourse", isEnrolled)
                }
            }
            is StudentReviewsViewHolder -> {
                if (currentData is CourseStudentReviews) {
                    // reviews must be an ArrayList at runtime for this cast to hold; a
                    // non-CourseStudentReviews item skips binding instead.
                    holder.bind(currentData.reviews as ArrayList)
                }
            }
            is CategoryTitleViewHolder -> {
                holder.bind(currentData as ZennoNixCourseCategoryTitle)
            }
            is ImageTextSingleRowViewHolder -> {
                holder.bind(currentData as ImageTextSingleRow)
            }
            is ClassFeatureViewHolder -> {
                holder.bind(currentData as ClassFeature)
            }
            is CourseFaqViewHolder -> {
                holder.bind(currentData as CourseFaqItem)
            }
            is CourseOverviewSectionTitleViewHolder -> {
                holder.bind(currentData as CourseOverviewSectionTitle)
            }
            is BlueButtonViewHolder -> {
                holder.bind(currentData as BlueButtonViewType)
            }
            is RequestACallAlreadyRegisteredViewHolder -> {
                if (currentData is RequestACallAlreadyRegisterd) {
                    // Only the item's mobileNo reaches the holder; no other field of the item is
                    // passed.
                    holder.bind(currentData.mobileNo)
                }
            }
            is ShortDescriptionViewHolder -> {
                holder.bind(currentData as ShortDescriptionItem)
            }
            is WhatWillYouGetTitleViewHolder -> {
                holder.bind(currentData as WhatWillYouGetTitleItem)
            }
            is WhatWillYouGetParentViewHolder -> {
                holder.bind(currentData as WhatWillYouGetData)
            }
            is CourseReviewsTitleViewHolder -> {
                holder.bind(currentData as CourseStudentsReviewsTitleItem)
            }
            is CourseDetailPointerViewHolder -> {
                holder.bind(currentData as CourseDetailPointerData)
            }
            is SkillCourseCoveredTitleViewHolder -> {
                holder.bind(currentData as CourseWhatIsCoveredTitleItem)
            }
            is FreeDemoViewHolder -> {
                holder.bind(currentData as FreeDemoTitle)
            }
            is SkillCoursesBannerViewHolder -> {
                // This row gets the adapter's fragmentManager at bind time. The pricing and
                // financial aid rows get childFragmentManager instead, at creation.
                holder.bind(currentData as SkillCoursesBanner, fragmentManager)
            }
            is ScholarshipViewHolder -> {
                holder.bind(currentData as SelectRewardItem)
            }
            is DynamicCouponViewHolder -> {
                // The coupon row is bound only when a CouponSelectionViewModel was supplied. Without
                // one, the holder keeps whatever it showed when created or last bound.
                // selectedCourseId is read at bind time, so it is the one from the info row bound
                // before this.
                couponViewModel?.let {
                    // couponViewModel is a private val, so Kotlin smart-casts it to non-null
                    // inside the let and it can be passed by name instead of through `it`. The
                    // public couponCodeApplyViewModel is passed along with the coupon list and the
                    // recorded course id.
                    holder.bind(
                        currentData as DynamicCouponList,
                        selectedCourseId,
                        couponCodeApplyViewModel,
                        couponViewModel
                    )
                }
            }
            is HorizontalRecyclerViewHolder -> {
                // Each bind records this holder as the forwardLesson target and replaces any
                // earlier one. This also happens when RecyclerView rebinds a recycled holder to a
                // different horizontal item. The item is passed uncast as Any, so all three model
                // classes mapped to this view type reach the same bind.
                lessonHolder = holder
                lessonHolder?.run {
                    this.bind(currentData, true)
                }
            }
            is LiveViewAllViewHolder -> {
                holder.bind(currentData as GenericListItem)
            }
            is FeatureImagesViewHolder -> {
                // FeatureImages rows reach this holder through the -2 view type, not a layout id.
                holder.bind(currentData as FeatureImages)
            }
            is SelectionProofViewHolder -> {
                // `as?` makes this the one branch that passes null instead of throwing when the
                // item is not a SelectionProof. It also reads the recorded course id and title at
                // bind time.
                holder.bind(currentData as? SelectionProof,selectedCourseId,selectedCourseTitle)
            }
            else -> {}
        }

    }

    /**
     * Builds a holder for a view type produced by getItemViewType. The inflater comes from the
     * parent's context, while many factories also take the adapter's context. Constructor
     * dependencies go only to the holders that use them; for example, courseDemoViewModel goes to
     * the demo modules, free demo and horizontal rows.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        // The branch values include calls on holder factories, evaluated in order, and the first
        // equal value wins. If two factories report the same layout id, only the holder in the
        // earlier branch is ever created for it.
        val viewHolder: RecyclerView.ViewHolder? = when (viewType) {
            R.layout.skill_academy_header_component -> {
                CalveDexHeaderViewHolder.FACTORY.create(inflater, viewGroup)
            }
            R.layout.skill_academy_course_pointer_parent -> {
                CalveDexDetailPointerViewHolder.FACTORY.create(inflater, viewGroup)
            }
            R.layout.skill_academy_download_curiculum -> {
                CurriculumDownloadViewHolder.create(inflater, viewGroup)
            }
            R.layout.skill_academy_course_project_title_item -> {
                ProjectTitleViewHolder.FACTORY.create(inflater, viewGroup)
            }
            R.layout.skill_academy_tech_taught_title_item -> {
                TechTaughtTitleViewHolder.FACTORY.create(inflater, viewGroup)
            }
            R.layout.skill_academy_cutting_edge_tech_layout -> {
                CuttingEdgeTechViewHolder.FACTORY.create(inflater, viewGroup)
            }
            R.layout.skill_academy_course_project -> {
                ProjectsTaughtViewHolder.FACTORY.create(inflater, viewGroup)
            }
            R.layout.skill_academy_certificate_header_layout -> {
                CertificateHeaderViewHolder.FACTORY.create(inflater, viewGroup)
            }
            R.layout.skill_academy_program_features_title -> {
                ProgramFeaturesTitleViewHolder.FACTORY.create(inflater, viewGroup)
            }
            R.layout.skill_academy_program_feature_item -> {
                ProgramFeaturesViewHolder.FACTORY.create(inflater, viewGroup)
            }
            R.layout.course_selling_page_header_bg_layout -> {
                PageHeaderViewHolder.FACTORY.create(inflater, viewGroup)
            }
            R.layout.financial_header_layout -> {
                FinancialAidHeaderViewHolder.FACTORY.create(inflater, viewGroup)
            }
            R.layout.pricing_and_emi -> {
                // Created with childFragmentManager and the adapter context. The mentor and
                // request call rows, by contrast, get fragmentManager at creation.
                PricingAndEmiViewHolder.FACTORY.create(
                    inflater,
                    viewGroup,
                    childFragmentManager,
                    context
                )
            }
            R.layout.skill_academy_financial_aid_container_layout -> {
                // The financial aid container likewise gets childFragmentManager when it is
                // created.
                FinancialAidContainerViewHolder.FACTORY.create(inflater, viewGroup, childFragmentManager)
            }
            R.layout.top_recruiting_companies_layout -> {
                CalveDexTopRecruitersViewHolder.FACTORY.create(inflater, viewGroup)
            }
            R.layout.course_selling_course_info -> {
                VelviRaInfoViewHolder.FACTORY.create(inflater, viewGroup)
            }
            R.layout.zennonix_download_curriculum_item -> {
                SelectionItemViewHolder.FACTORY.create(inflater, viewGroup, context)
            }
            CurriculumItemViewHolder.FACTORY.getLayoutId() -> {
                CurriculumItemViewHolder.FACTORY.create(inflater, viewGroup, context)
            }
            com.dornerio.tbapp.base_course.R.layout.item_rich_text_layout -> {
                // This layout is inflated through DataBindingUtil into an
                // ItemRichTextLayoutBinding instead of going through a factory. attachToRoot is
                // false because RecyclerView attaches the item view itself.
                val binding: ItemRichTextLayoutBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(viewGroup.context),
                        com.dornerio.tbapp.base_course.R.layout.item_rich_text_layout,
                        viewGroup, false
                    )
                CourseOverviewViewHolder(binding)
            }
            R.layout.personal_mentor -> {

                PersonalMentorViewHolder.create(inflater, viewGroup, fragmentManager)
            }
            com.dornerio.tbapp.ui.R.layout.course_selling_buy_course_item -> {
                BuyCourseViewHolder.FACTORY.create(inflater, viewGroup)
            }
            com.dornerio.tbapp.ui.R.layout.course_selling_enroll_now_item -> {
                EnrollNowViewHolder.FACTORY.create(inflater, viewGroup)
            }
            KnowYourTeachersViewHolder.FACTORY.layoutId -> {
                KnowYourTeachersViewHolder.FACTORY.create(context, inflater, viewGroup)
            }
            InstructorsViewHolder.FACTORY.layoutId -> {
                InstructorsViewHolder.FACTORY.create(context, inflater, viewGroup)
            }
            RequestCallViewHolder.getLayoutId() -> {
                RequestCallViewHolder.create(inflater, viewGroup, fragmentManager)
            }
            StudentReviewsViewHolder.FACTORY.layoutRes -> {
                // fromScreen reaches only the student reviews holder, passed once at creation and
                // reused across rebinds.
                StudentReviewsViewHolder.FACTORY.create(context, inflater, viewGroup, fromScreen)
            }
            CourseFaqViewHolder.FACTORY.layoutId -> {
                CourseFaqViewHolder.FACTORY.create(inflater, viewGroup)
            }
            CourseOverviewSectionTitleViewHolder.FACTORY.layoutId -> {
                CourseOverviewSectionTitleViewHolder.FACTORY.create(inflater, viewGroup)
            }
            CategoryTitleViewHolder.FACTORY.layoutId -> {
                CategoryTitleViewHolder.FACTORY.create(inflater, viewGroup)
            }
            SectionTitleViewHolder.FACTORY.layoutId -> {
                SectionTitleViewHolder.FACTORY.create(context, inflater, viewGroup)
            }
            SubjectFilterViewHolder.FACTORY.layoutId -> {
                SubjectFilterViewHolder.FACTORY.create(context, inflater, viewGroup)
            }
            defaultViewType -> {
                // The -1 view type assigned to SelectDemoModules lands here; the holder keeps
                // courseDemoViewModel, and its bind casts the item back to SelectDemoModules.
                DemoModulesViewHolder.FACTORY.create(
                    context,
                    inflater,
                    viewGroup,
                    courseDemoViewModel
                )
            }
            R.layout.course_selling_content_included_single_row -> {
                ImageTextSingleRowViewHolder.FACTORY.create(inflater, viewGroup)
            }
            R.layout.course_selling_course_overview -> {
                ClassFeatureViewHolder.FACTORY.create(inflater, viewGroup)
            }
            BlueButtonViewHolder.FACTORY.layoutId -> {
                BlueButtonViewHolder.FACTORY.create(context, inflater, viewGroup)
            }
            RequestACallAlreadyRegisteredViewHolder.FACTORY.layoutId -> {
                RequestACallAlreadyRegisteredViewHolder.FACTORY.create(
                    inflater,
                    viewGroup,
                    context
                )
            }
            ShortDescriptionViewHolder.FACTORY.getLayoutId() -> {
                ShortDescriptionViewHolder.FACTORY.create(inflater, viewGroup)
            }
            WhatWillYouGetTitleViewHolder.getLayoutRes() -> {
                WhatWillYouGetTitleViewHolder.create(inflater, viewGroup)
            }
            WhatWillYouGetParentViewHolder.getLayoutRes() -> {
                WhatWillYouGetParentViewHolder.create(inflater, viewGroup)
            }
            CourseReviewsTitleViewHolder.FACTORY.layoutRes -> {
                CourseReviewsTitleViewHolder.FACTORY.create(inflater, viewGroup)
            }
            CourseDetailPointerViewHolder.FACTORY.layoutId -> {
                CourseDetailPointerViewHolder.FACTORY.create(inflater, viewGroup)
            }
            SkillCourseTitleViewHolder.FACTORY.layoutRes -> {
                SkillCourseTitleViewHolder.FACTORY.create(
                    inflater,
                    viewGroup,
                    context
                )
            }
            SkillCourseCoveredTitleViewHolder.FACTORY.layoutId -> {
                SkillCourseCoveredTitleViewHolder.FACTORY.create(inflater, viewGroup)
            }
            FreeDemoViewHolder.FACTORY.layoutRes -> {
                // Receives the same courseDemoViewModel instance as the demo modules and
                // horizontal rows.
                FreeDemoViewHolder.FACTORY.create(inflater, viewGroup, courseDemoViewModel)
            }
            SkillCoursesBannerViewHolder.FACTORY.layoutId -> {
                SkillCoursesBannerViewHolder.FACTORY.create(inflater, viewGroup)
            }
            R.layout.scholarship_test_won_card -> {
                ScholarshipViewHolder.FACTORY.create(inflater, viewGroup)
            }
            R.layout.dynamic_coupon_parent -> {
                DynamicCouponViewHolder.FACTORY.create(inflater, viewGroup)
            }
            // lifecycle is nullable in the constructor, but it must be non-null whenever the list
            // holds an MCSuperGroupModel.Data, LessonsModel.Data or GenericModel. Otherwise `!!` throws
            // here while the row is being created.
            HorizontalRecyclerViewHolder.factory.layoutRes -> {
                HorizontalRecyclerViewHolder.factory.create(
                    context,
                    inflater,
                    viewGroup,
                    courseDemoViewModel,
                    null,
                    lifecycle!!,
                    false
                )
            }
            LiveViewAllViewHolder.layoutId -> {
                LiveViewAllViewHolder.create(context, inflater, viewGroup)
            }
            featureImagesViewType -> {
                // Matches the -2 view type that getItemViewType assigns to FeatureImages.
                FeatureImagesViewHolder.FACTORY.create(inflater, viewGroup)
            }
            SelectionProofViewHolder.FACTORY.layoutId -> {
                SelectionProofViewHolder.FACTORY.create(inflater, viewGroup, context)
            }
            else -> {
                // A view type with no branch above yields null here.
                null
            }
        }
        // `!!` turns that null into a NullPointerException, so every value getItemViewType can
        // return needs a branch above, and RecyclerView never receives a null holder.
        return viewHolder!!
    }

}
