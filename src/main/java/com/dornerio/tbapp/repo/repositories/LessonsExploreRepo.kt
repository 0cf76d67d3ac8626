package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.commonFeedback.Feedbacks
import com.dornerio.tbapp.models.course.CourseModuleResponse
import com.dornerio.tbapp.models.course.lesson.GetLessonProgress
import com.dornerio.tbapp.models.course.lesson.LessonResponse
import com.dornerio.tbapp.models.course.lesson.lessonDetailsNonCourse.OnGetLessonDetailsForNonCourseEntities
import com.dornerio.tbapp.models.events.UserPassDetailsData
import com.dornerio.tbapp.models.feedback.FeedbackRequestParams
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.SeriesDetailsModel
import com.dornerio.tbapp.models.misc.PurchasedCourseScheduleProgressResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import android.content.res.Resources
import android.print.PrintAttributes
import android.util.Log
import android.view.Gravity
import app.network.api.LessonsService
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.course.CourseModuleDetailsData
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.course.lesson.LessonAutoStartData
import com.dornerio.tbapp.models.course.lesson.LessonCoursePurchasedData
import com.dornerio.tbapp.models.course.lesson.LessonLiveStatus
import com.dornerio.tbapp.models.course.lesson.LessonUiComponents
import com.dornerio.tbapp.models.course.lesson.lessonDetailsNonCourse.Data
import com.dornerio.tbapp.models.course.lesson.lessonDetailsNonCourse.Lesson
import com.dornerio.tbapp.models.ixbeVex.model.moduleUpdate.ModuleUpdate
import com.dornerio.tbapp.models.masterclassmodule.StyleableViewModel
import com.dornerio.tbapp.models.masterclassmodule.UiType
import com.dornerio.tbapp.models.masterclassmodule.enroll.EnrolledReqModel
import com.dornerio.tbapp.models.masterclassmodule.lessonPromotion.ProductResponseModel
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonCompleted
import com.dornerio.tbapp.models.purchasedCourse.ProgressModule
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.NotesItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.PracticeModuleItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.QuizItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.VideoLessonItemViewType
import com.dornerio.tbapp.models.stateHandling.course.response.AspectRatio
import com.dornerio.tbapp.models.stateHandling.course.response.DrmInfo
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.stateHandling.course.response.LearningType
import com.dornerio.tbapp.models.stateHandling.course.response.MiniAnalysis
import com.dornerio.tbapp.models.viewType.TestItemViewType
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import app.download.DateFormatter
import app.download.LessonActionKeys
import kotlinx.coroutines.withContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.live.lesson.LessonStatusFactory
import lessonstatus.LessonStatusUtilHolder
import io.reactivex.Single
import retrofit2.Response
import java.util.concurrent.TimeUnit

/**
 * Resources supplies every string, CTA and metadata text built here. The sub-repositories, the
 * Retrofit service and the lock are created once per instance, and the fields below carry state
 * from one build to the next, so two screens sharing one instance would share items and counters.
 */
class LessonsExploreRepo(private val resources: Resources) : BaseRepository() {
    /**
     * Every invoke() builds a new PromotionItemsRepository, so no instance is shared between
     * callers.
     */
    private object ServiceFactory : Function0<PromotionItemsRepository> {
        override fun invoke(): PromotionItemsRepository = PromotionItemsRepository()
    }

    /**
     * Holds the inputs for loading one lesson opened from a course subject. responseRef starts as
     * a details response the caller already has and is replaced by a new request only when flag is
     * true. The Boolean passed as testableIds becomes the builder's forceCompleteFlag, and
     * reminderFlag becomes its bookmarkFlag.
     */
    private class NonCourseLessonDetailsFetcher(
        private val scope: CoroutineScope,
        private val flag: Boolean,
        private var responseRef: Response<OnGetLessonDetailsForNonCourseEntities>,
        private val repo: LessonsExploreRepo,
        private val lessonId: String,
        private val courseId: String,
        private val subjectId: String,
        private val title: String,
        private val reminderFlag: Boolean,
        private val testableIds: Boolean,
        private val isDemo: Boolean,
    ) {
        // Refetches the lesson details only when the flag is set, then loads progress and feedback in parallel.
        suspend operator fun invoke(): LessonResponse {
            if (flag) {

                // lessonId is sent both as the lesson id and as the entity id, together with the
                // course and subject ids.
                responseRef =
                    repo.lessonsService.getLessonDetails(
                        lessonId = lessonId,
                        entityId = lessonId,
                        courseId = courseId,
                        subjectId = subjectId
                    )
            }
            // Both tasks are started as async children of scope before either is awaited, so the
            // progress read and the feedback request overlap; an exception from either is rethrown
            // at its await below.
            val nonCourseProgressTask =
                scope.async { NonCourseProgressFetcher(repo, lessonId).invoke() }
            val nonCourseFeedbackTask =
                scope.async { NonCourseFeedbackFetcher(repo, lessonId).invoke() }
            // Read after the optional refetch, so a refreshed body is the one handed on.
            val response = responseRef
            // The named arguments title, bookmarkFlag, forceCompleteFlag and isDemo select the
            // overload near the end of the class, which sets reminderFlag and the lesson name
            // before the general builder runs. Both overloads take ten parameters, so the names,
            // not the count, tell them apart.
            return repo.buildNonCourseResponse(
                lessonId = lessonId,
                response = response.body(),
                nonCourseProgress = nonCourseProgressTask.await(),
                title = title,
                nonCourseFeedback = nonCourseFeedbackTask.await(),
                bookmarkFlag = reminderFlag,
                forceCompleteFlag = testableIds,
                subjectId = subjectId,
                courseId = courseId,
                isDemo = isDemo
            )
        }
    }

    /**
     * Asks for feedback on a lesson document: the request names the lessons collection and the
     * Lesson type and inner type, with the lesson id as document id. It is the same request
     * LessonFeedbackFetcher sends.
     */
    private class NonCourseFeedbackFetcher(
        private val repo: LessonsExploreRepo,
        private val lessonId: String,
    ) {
        suspend operator fun invoke(): Feedbacks = repo.entityRepo.fetchFeedbacks(
            FeedbackRequestParams(
                docId = lessonId,
                collection = "lessons",
                type = "Lesson",
                innerType = "Lesson"
            )
        )
    }

    /**
     * Reads the lesson's progress from CourseModuleRepo by lesson id, the same call
     * LessonProgressFetcher makes.
     */
    private class NonCourseProgressFetcher(
        private val repo: LessonsExploreRepo,
        private val lessonId: String,
    ) {
        suspend operator fun invoke(): GetLessonProgress = repo.localCache.getLessonProgress(lessonId)
    }


    /**
     * Wraps the user pass lookup of UserPassService as a single invokable call.
     */
    private class StudentPassFetcher(
        private val repo: LessonsExploreRepo,
    ) {
        suspend operator fun invoke(): UserPassDetailsData = repo.courseRepo.getUserPassDetails()
    }

    /**
     * Lesson progress by id from CourseModuleRepo; a result of this kind feeds the completed and
     * started lists.
     */
    private class LessonProgressFetcher(
        private val repo: LessonsExploreRepo,
        private val lessonId: String,
    ) {
        suspend operator fun invoke(): GetLessonProgress = repo.localCache.getLessonProgress(lessonId)
    }

    /**
     * The feedback request used by getLessonDetails and getLessonDetailsForNonCourseEntities, with
     * the class id or clientType as document id, or an empty string when that is null.
     */
    private class LessonFeedbackFetcher(
        private val repo: LessonsExploreRepo,
        private val lessonId: String,
    ) {
        suspend operator fun invoke(): Feedbacks = repo.entityRepo.fetchFeedbacks(
            FeedbackRequestParams(
                docId = lessonId,
                collection = "lessons",
                type = "Lesson",
                innerType = "Lesson"
            )
        )
    }

    /**
     * Loads one course module of a lesson from CourseModuleRepo; eventScope is always sent as an
     * empty string.
     */
    private class CourseModuleFetcher(
        private val repo: LessonsExploreRepo,
        private val courseId: String,
        private val moduleId: String,
        private val lessonId: String,
    ) {
        suspend operator fun invoke(): CourseModuleResponse = repo.localCache.getCourseModule(
            courseId = courseId,
            moduleId = moduleId,
            lessonId = lessonId,
            eventScope = "",
        )
    }

    /**
     * A null courseId is turned into an empty string before the series details are requested, so
     * the lookup gets a non-null id.
     */
    private class SeriesDetailsFetcher(
        private val repo: LessonsExploreRepo,
        private val courseId: String?,
    ) {
        suspend operator fun invoke(): SeriesDetailsModel =
            repo.lessonCacheRepo.getSeriesDetails(courseId ?: "")
    }

    /**
     * Progress of one class schedule within a course, passed by name to ClassProgressRepo.
     */
    private class ScheduleProgressFetcher(
        private val repo: LessonsExploreRepo,
        private val courseId: String,
        private val scheduleId: String,
    ) {
        suspend operator fun invoke(): PurchasedCourseScheduleProgressResponse =
            repo.moduleRepo.getClassProgress(courseId = courseId, scheduleId = scheduleId)
    }
    /**
     * Source of module progress, lesson progress, course modules and product promotion data.
     */
    private val localCache = CourseModuleRepo()
    /**
     * Used in this class only by getModuleUpdates.
     */
    private val purchaseRepo = IxbeVexModulesRepository()
    /**
     * Supplies class progress details for both load paths and schedule progress for
     * getClassProgress.
     */
    private val moduleRepo = ClassProgressRepo()
    /**
     * Feedback repository reached by the two feedback fetchers.
     */
    private val entityRepo = CommonFeedbackRepo()
    /**
     * Student pass lookups; the pass result decides hasGlobalPass on the course data.
     */
    private val courseRepo = UserPassService()
    /**
     * Series details for getIncompletePromotionEntities and SeriesDetailsFetcher.
     */
    private var lessonCacheRepo = MasterclassRepo()
    /**
     * The lesson details, non-course details and enroll requests all go through this service.
     */
    private val lessonsService: LessonsService = retrofit.create(LessonsService::class.java)
    /**
     * Queried by createVideoItem for each video module's download state and download progress.
     */
    private val downloadManager = VideoDownloadRepo()
    /**
     * Taken only by getLessonDetails; getLessonDetailsForNonCourseEntities and the subject lesson
     * path build without it.
     */
    private val lessonDetailsLock = Mutex()

    //List items to maintained to processed data
    private var items: MutableList<Any> = ArrayList()
    /**
     * Reset and set by hasCompletedClassModule on each call.
     */
    private var hasCompletedModule = false

    //Testables (Practice, ClassTest, Quiz)

    private val testableIds: MutableList<String> = mutableListOf<String>()
    /**
     * Order number given to each pending module bundle, read and then incremented by every builder
     * that adds an item; nothing in this class resets it, so numbering continues across builds on
     * one instance.
     */
    private var nextOrder: Int = 0
    /**
     * Written by the practice, quiz and test builders for analysed modules when nextLessonId is
     * non-null: true for the module matching it with the analysis flag set, false for any other,
     * so the last such module in list order decides the value returned in LessonResponse.
     */
    private var isPremiumModule: Boolean = false
    /**
     * Course data of the last buildClassResponse call, null before one or when that response had
     * no data; non-course builds leave it as it was.
     */
    private var courseDetails: CourseModuleDetailsData? = null
    /**
     * Filled by collectAllIds; updateCompletionLists counts only progress entries whose id is in
     * this list, and since ids are appended, ids from earlier builds stay in it.
     */
    private val allModuleIds = mutableListOf<String>()
    /**
     * Cleared and refilled by updateCompletionLists from every lesson summary entry marked
     * complete or completed.
     */
    private val completedIds = mutableListOf<String>()
    /**
     * Cleared and refilled with ids marked incomplete or started that were not already in
     * completedIds when their entry was read.
     */
    private val startedIds = mutableListOf<String>()
    /**
     * Becomes true the first time a video module reports download state 5 and stays true
     * afterwards.
     */
    private var isLicenseExpired = false

    //progress
    private var totalModules: Int = 0
    /**
     * Set to the module count at the start of each build and lowered by one for each module a
     * builder treats as done; hasNoPendingModules and buildProgressText read zero as a finished
     * lesson.
     */
    private var pendingModules: Int = 0

    /**
     * Comes from the lesson's own flag in non-course builds or from bookmarkFlag, and is returned
     * in every non-course response, the empty ones included.
     */
    private var reminderFlag: Boolean = false

    /**
     * Entity of the last lesson built; isNotYetAvailable, isProgressAboveThreshold and
     * buildUpcomingStatus all read it.
     */
    private var currentEntity: Entity? = null
    /**
     * Initialised while currentEntity is still null, so it starts as null; buildLessonUiComponents
     * later sets it from the lesson status, and the live status getters read it after that.
     */
    var currentStartTime: String? = currentEntity?.startTime

    //Time format for countdown
    private var timeFormat: String = ""

    /**
     * Counts every item added so far, pending modules and promotion entries alike.
     */
    val itemCount: Int
        get() = items.size

    /**
     * Returns the same list object that builds clear and refill, not a snapshot, so a caller
     * holding it sees later changes.
     */
    val itemsList: List<Any>
        get() = items

    /**
     * Turned true by buildLessonUiComponents for a non-live lesson that is not available yet;
     * never set back to false here, and copied into every item view and into the live status.
     */
    private var isNonLiveLesson: Boolean = false
    /**
     * Taken from the current entity on each build and OR-ed with isDemo in the subject overload;
     * notes bundles carry it.
     */
    private var isDemoClass: Boolean = false
    /**
     * Created on first access through targetLessonRepo and reused for the life of this repository.
     */
    private val lessonBundle: PromotionItemsRepository by lazy {
        PromotionItemsRepository()
    }

    /**
     * Promotion source for the goal and skill branches of getIncompletePromotionEntities.
     */
    val targetLessonRepo: PromotionItemsRepository
        get() = lessonBundle

    /**
     * Maps the loaded course data to a three-flag result. Example: premium with enrollment over
     * gives true, false, false; premium still open gives false, false, true; a non-premium class
     * that can enroll gives false, true, false with a global pass and false, false, true without;
     * any other loaded class gives true, false, false, and no loaded data gives all false.
     */
    val lessonCoursePurchasedData: LessonCoursePurchasedData
        get() {
            // Only buildClassResponse sets courseDetails, so after a non-course build this still
            // reflects the last course build.
            courseDetails?.let {
                // A null isPremium counts as not premium here and falls through to the canEnroll
                // check.
                if (it.basicClassInfo?.isPremium == true) {
                    return if (it.basicClassInfo?.isEnrollmentOver == true) {
                        LessonCoursePurchasedData(true, false, false)
                    } else {
                        LessonCoursePurchasedData(false, false, true)
                    }
                } else if (it.basicClassInfo?.canEnroll == true) {
                    // hasGlobalPass was copied from the student pass onto this data before it was
                    // stored.
                    return if (it.hasGlobalPass) {
                        LessonCoursePurchasedData(false, true, false)
                    } else {
                        LessonCoursePurchasedData(false, false, true)
                    }
                }
                return LessonCoursePurchasedData(true, false, false)
            }
            return LessonCoursePurchasedData(false, false, false)
        }

    /**
     * velviRa is passed through unchanged; inside this class it is always the JSON from
     * getPromotionQueryJson.
     */
    suspend fun fetchProductPromotion(externalProductId: String?, velviRa: String? = ""): ProductResponseModel? {
        return localCache.getProductPromotion(externalProductId, velviRa)
    }

    /**
     * Function to create view model for different types of ui elements,
     * a common model is created with required properties and renderers should render the ui as per the model
     */
    fun createStyleableModel(
        type: Int,
        appendString: String = "",
        isLastEntity: Boolean = false,
        imageUrl: String? = null,
        productId: String? = null
    ): StyleableViewModel? {

        // The type code picks one style: 0 header text, 1 button, 2 centred subtitle, 3 title
        // showing appendString with a top margin of 30, 4 centred card with image and product id,
        // 5 footer text with the same top margin. isLastEntity is read only for 1, appendString
        // only for 3, imageUrl and productId only for 4, and any other code gives null.
        return when (type) {
            // position is items.size when the model is built, which is the index it would get if
            // appended next.
            0 -> StyleableViewModel(
                UiType.TEXT_VIEW,
                textColor = LessonStatusUtilHolder.headerTextColor(),
                textSize = LessonStatusUtilHolder.headerTextSize(),
                position = items.size
            )

            // isLastEntity picks which of the two LessonStatusUtilHolder values goes into
            // textSize.
            1 -> StyleableViewModel(
                type = UiType.MATERIAL_BUTTON,
                textSize = if (isLastEntity)
                    LessonStatusUtilHolder.lastEntityButtonTint()
                else
                    LessonStatusUtilHolder.buttonTint(),
                gravity = Gravity.CENTER
            )

            2 -> StyleableViewModel(
                type = UiType.TEXT_VIEW,
                textColor = LessonStatusUtilHolder.subtitleTextColor(),
                textSize = LessonStatusUtilHolder.subtitleTextSize(),
                gravity = Gravity.CENTER
            )

            // PrintAttributes.Margins carries the margins here: 30 on top and zero on the other
            // sides.
            3 -> StyleableViewModel(
                type = UiType.TEXT_VIEW,
                textColor = LessonStatusUtilHolder.titleTextColor(),
                textSize = LessonStatusUtilHolder.titleTextSize(),
                translationText = appendString,
                setTopMargin = PrintAttributes.Margins(0, 30, 0, 0),
                setVisibility = true
            )

            4 -> StyleableViewModel(
                type = UiType.CARD_VIEW,
                textSize = LessonStatusUtilHolder.cardTextSize(),
                gravity = Gravity.CENTER,
                imageUrl = imageUrl,
                productId = productId
            )

            5 -> StyleableViewModel(
                type = UiType.TEXT_VIEW,
                textColor = LessonStatusUtilHolder.subtitleTextColor(),
                textSize = LessonStatusUtilHolder.footerTextSize(),
                setTopMargin = PrintAttributes.Margins(0, 30, 0, 0)
            )

            else -> null
        }
    }

    /**
     * Gives back the awaitable from safeAsync rather than the value;
     * getIncompletePromotionEntities awaits it inside its ioDispatcher block.
     */
    private suspend fun fetchPromotionData(externalProductId: String) =
        safeAsync { fetchProductPromotion(externalProductId, getPromotionQueryJson()) }

    /**
     * Appends up to two models to the list it is given: a title from the first target and a card
     * for velviRaImage. A null product, no targets or blank text leave the matching model out, so
     * nothing may be added.
     */
    private fun appendPromotionItems(promotionData: Product?, items: MutableList<Any>) {
        // Missing class info or image becomes an empty string, which the blank check below skips.
        val velviRaImage = promotionData?.classInfo?.velviRaImage ?: ""
        val title = promotionData?.targets?.getOrNull(0)?.title ?: ""

        // A title of only spaces passes isNotEmpty but fails the blank check, so it is skipped.
        if (title.isNotEmpty() && !title.isBlank()) {
            val model = createStyleableModel(3, title)
            if (model != null) {
                items.add(model)
            }
        }

        if (!velviRaImage.isBlank()) {
            // The card carries the product id with the image URL; a null product gives a null id.
            val model = createStyleableModel(4, imageUrl = velviRaImage, productId = promotionData?.id)
            if (model != null) {
                items.add(model)
            }
        }
    }

    /**
     * Build Query for promotion Data
     */
    private fun getPromotionQueryJson(): String {
        // Projection of product fields, each set to 1: id, courses, four image and testimonial
        // fields of classInfo, target, targetGroup and servesFrom.
        var productQuery = "\"product\":{\"_id\":1,\"courses\":1,\"classInfo\":{\"courseSellingImage\":1,\"facultiesImage\":1,\"googleAdsImage\":1,\"testimonials\":1},\"target\":1,\"targetGroup\":1,\"servesFrom\":1}"
        // The outer braces turn the single product entry into one JSON object.
        return "{${productQuery}}"
    }

    /**
     * Check if the loaded class is not a premium one
     */
    fun isNotPremium(): Boolean {
        // Also false when no course data is loaded or isPremium is null, so false does not prove
        // the class is premium.
        return courseDetails?.basicClassInfo?.isPremium == false
    }

    /**
     * True before any build as well, since pendingModules starts at 0.
     */
    fun hasNoPendingModules(): Boolean {
        return (pendingModules == 0)
    }

    suspend fun getIncompletePromotionEntities(morePromotionEnabled: Boolean, servesFrom: String?, sourceId: String?): List<Any> {
        // The whole lookup, including the changes buildPromotionItems makes to items, runs on
        // ioDispatcher.
        return withContext(ioDispatcher) {
            // The servesFrom parameter is the series id for this lookup; null becomes an empty
            // string.
            val seriesResponse = safeAsync { lessonCacheRepo.getSeriesDetails(servesFrom ?: "") }.await()
            val masterclassSeries = seriesResponse?.details?.masterclassSeries
            // Only the first pitch id is used, and it may be null.
            val pitchCid = masterclassSeries?.marketingDetails?.pitchCids?.getOrNull(0)
            // The series' own first servesFrom value chooses the branch below; a missing value
            // gives an empty string.
            var s = masterclassSeries?.properties?.servesFrom?.getOrNull(0)?.toString() ?: ""
            val promotionEntities = ArrayList<Any>()
            var resType: ProductResponseModel? = null
            // goalSubs gives no entities when DateFormatter reports the goal subscribed and the
            // goal items otherwise, skill gives the skill items, and any other value fetches the
            // product and uses an empty list; only that last branch sets resType, so it stays null
            // for goal and skill.
            val mainPromotionEntities: List<Any> = when (s) {
                "goalSubs" -> if (DateFormatter.isGoalSubscribed(pitchCid)) ArrayList() else targetLessonRepo.getGoalPromotionItems(pitchCid ?: "")
                "skill" -> targetLessonRepo.getSkillPromotionItems(pitchCid ?: "")
                else -> {
                    // A null pitch id is sent as an empty product id.
                    resType = fetchPromotionData(pitchCid ?: "").await()
                    promotionEntities
                }
            }
            // Only an empty series value falls back to the product's first servesFrom. toString on
            // a missing one yields the text null, which is neither skill nor goalSubs, so the
            // product's title and image are appended.
            if (s.isNullOrEmpty())
                s = resType?.data?.product?.servesFrom?.getOrNull(0).toString()
            // Returns the items list, so the caller gets module items and promotion items
            // together.
            buildPromotionItems(morePromotionEnabled, s, resType?.data?.product, mainPromotionEntities)
        }
    }

    /**
     * Works on the repository's own items list and returns it, so module items already there stay,
     * promotion items follow them and a header goes before them.
     */
    private fun buildPromotionItems(morePromotionEnabled: Boolean, servesFrom: String?, product: Product?, mainPromotionEntities: List<Any>): List<Any> {
        val items = this.items
        // With more promotion enabled a completion card goes at the end of the list; otherwise a
        // type 0 header is inserted at index 0, ahead of every module item.
        if (morePromotionEnabled) {
            items.add(
                LessonCompleted(
                    R.drawable.ic_masterclass_lesson_completed,
                    resources.getString(R.string.keep_up_the_good_work),
                    resources.getString(R.string.you_have_completed_all_the_module)
                )
            )
        } else {
            // morePromotionEnabled is false in this branch, so isLastEntity is false; type 0 does
            // not read it anyway.
            val model = createStyleableModel(0, isLastEntity = morePromotionEnabled)
            if (model != null) {
                items.add(0, model)
            }
        }
        // skill and goalSubs add the preloaded list; any other value, null included, appends the
        // product's title and image.
        if (servesFrom == "skill" || servesFrom == "goalSubs") {
            items.addAll(mainPromotionEntities)
        } else {
            appendPromotionItems(product, items)
        }
        return this.items
    }

    suspend fun getLessonDetails(
        courseId: String?,
        classId: String?,
        nextLessonId: String?,
        itemId: String?,
        needsExternalStudyAnalysis: Boolean,
        shouldCheckForEmptyResources: Boolean,
        isMasterclassMultiple: Boolean
    ): LessonResponse {
        // The four requests run concurrently, and the response is built only after all have
        // finished. One load runs at a time, as the shared item lists are rebuilt by each.
        return lessonDetailsLock.withLock { withContext(ioDispatcher) {
            // Module progress for the course and class, with nextLessonId passed along.
            val courseJob = async { localCache.getModuleProgress(courseId, classId, nextLessonId) }
            // Lesson progress for the class; it drives the completed and started lists.
            val progressJob = async { moduleRepo.getClassProgressDetails(classId) }
            // A null classId is sent as an empty document id.
            val feedbackJob = async { LessonFeedbackFetcher(this@LessonsExploreRepo, classId ?: "").invoke() }
            // Student pass, read for hasActiveGlobalPass.
            val userPassJob = async { courseRepo.getStudentPass() }

            // Arguments map by position: itemId becomes the builder's nextLessonId,
            // needsExternalStudyAnalysis becomes checkMasterclassAvailableStatus, and
            // shouldCheckForEmptyResources becomes needsExternalStudyAnalysis. Each await rethrows
            // its task's exception, and withLock releases the lock either way.
            buildClassResponse(
                classId,
                courseJob.await(),
                progressJob.await(),
                itemId,
                feedbackJob.await(),
                userPassJob.await(),
                needsExternalStudyAnalysis,
                shouldCheckForEmptyResources,
                isMasterclassMultiple
            )
        } }
    }

    suspend fun getLessonDetailsForNonCourseEntities(
        clientType: String?,
        clientId: String?,
        checkMasterclassAvailableStatus: Boolean,
        needsExternalStudyAnalysis: Boolean,
        itemId: String?,
        productId: String?,
        shouldCheckForEmptyResources: Boolean
    ): LessonResponse {
        // Records whether the enroll call was made, so the details are fetched a second time.
        var isEnrolled = false
        // clientType fills both leading arguments of the details request and later serves as the
        // lesson id for progress, feedback and the builder.
        var response = lessonsService.getNonCourseLessonDetails(clientType, clientType, productId, itemId)
        // Body sent with every enroll request from this method.
        val enrolledReqModel = EnrolledReqModel(true, false, true)
        // not enrolled yet, enroll and load again
        if (response.code() == 400) {
            // The details are fetched again after this call whatever the enroll reply is, and that
            // second response replaces the 400 one.
            lessonsService.enrollInProduct(itemId, enrolledReqModel)
            isEnrolled = true
        }

        // The first request and the enroll call run in the caller's context; the retry, progress,
        // feedback and build run on ioDispatcher.
        return withContext(ioDispatcher) {
            if (isEnrolled) {
                response = lessonsService.getNonCourseLessonDetails(clientType, clientType, productId, itemId)
            }
            // Progress and feedback are requested one after another here, not in parallel as in
            // getLessonDetails.
            val progress = moduleRepo.getClassProgressDetails(clientType)
            val feedbacks = LessonFeedbackFetcher(this@LessonsExploreRepo, clientType ?: "").invoke()
            // Arguments map by position: productId becomes nextLessonId,
            // checkMasterclassAvailableStatus becomes checkAutoStart, itemId the parent id,
            // clientId the parent type, and shouldCheckForEmptyResources becomes
            // isMasterclassMultiplePlayer. A null body, as Retrofit gives for an error reply,
            // produces the empty response.
            buildNonCourseResponse(
                clientType,
                response.body(),
                progress,
                productId,
                feedbacks,
                checkMasterclassAvailableStatus,
                needsExternalStudyAnalysis,
                itemId,
                clientId,
                shouldCheckForEmptyResources
            )
        }
    }

    /**
     * Returns whether moduleId is marked complete in the schedule progress of the given course and
     * class.
     */
    suspend fun getClassProgress(courseId: String?, classId: String?, moduleId: String?): Boolean {
        return withContext(ioDispatcher) {
            // Started with async and awaited at once, so it behaves as a single sequential
            // request.
            val progressJob = async { moduleRepo.getScheduleProgress(courseId, classId) }
            hasCompletedClassModule(progressJob.await(), courseId, moduleId)
        }
    }

    private fun buildClassResponse(
        classId: String?,
        response: CourseModuleResponse?,
        progress: GetLessonProgress,
        nextLessonId: String?,
        feedbacks: Feedbacks?,
        subscriptionData: UserPassDetailsData,
        checkMasterclassAvailableStatus: Boolean,
        needsExternalStudyAnalysis: Boolean,
        isMasterclassMultiple: Boolean
    ): LessonResponse {
        // May be null; only a non-null value is copied onto the course data.
        val hasGlobalPass = subscriptionData.data.hasActiveGlobalPass

        if (hasGlobalPass != null) {
            val hasActiveGlobalPass: Boolean = hasGlobalPass
            // Set before courseDetails is stored, so lessonCoursePurchasedData sees the pass.
            response?.data?.hasGlobalPass = hasActiveGlobalPass
        }

        // Stored even when null, which makes lessonCoursePurchasedData return all false.
        courseDetails = response?.data
        val entity = response?.data?.entity
        // The entity gets the response's curTime, which the availability, CTA and status checks
        // compare against.
        entity?.curTime = response?.curTime

        // Without modules the fixed empty response at the end is returned, and items, counters and
        // currentEntity keep the values of the previous build.
        if (entity?.modules != null) {
            // A demo class counts as having access.
            val actuallyHasAccess = response!!.data.entity.hasAccess || response.data.entity.isDemoClass
            val moduleList = entity.modules!!
            // Ids go into allModuleIds before updateCompletionLists runs, since it ignores ids not
            // in that list.
            collectAllIds(moduleList)

            val classTitle = if (!entity.name.isNullOrEmpty()) entity.name
            else if (!entity.entityName.isNullOrEmpty()) entity.entityName
            else ""

            // buildLessonUiComponents sets currentStartTime and may set isNonLiveLesson, and
            // isNotYetAvailable then reads currentEntity and currentStartTime, so these steps keep
            // this order.
            currentEntity = entity
            isDemoClass = entity.isDemoClass

            val components = buildLessonUiComponents(currentEntity)
            // Holds isNotYetAvailable's result: true with no start time, otherwise whatever
            // LessonActionKeys.hasStarted reports. It gates auto-start and becomes each builder's
            // isActive.
            val hasUserPurchasedCourse = isNotYetAvailable()
            // items is cleared only once the entity is known to have modules, so each such build
            // replaces the pending list.
            items.clear()
            // Both start at the module count; builders lower pendingModules for done modules while
            // totalModules stays.
            pendingModules = moduleList.size
            totalModules = moduleList.size
            val viewTypes = ArrayList<Any>()

            val coursesIdToPassArray = response.data.basicClassInfo?.id
            val liveClassTitle = response.data.basicClassInfo?.titles
            // Appended to testableIds, which findAutoStartLesson reads when a start id is given.
            collectTestableIds(moduleList)

            // Must run before the flags below and before findAutoStartLesson, which read
            // completedIds and startedIds.
            updateCompletionLists(progress)
            var hasCompletedQuiz = false
            var hasNotStartedAnyModule = false
            // Example with four modules: one completed and one started gives hasCompletedQuiz
            // true; none completed or started gives hasNotStartedAnyModule true; two completed and
            // none started, or all four completed, leaves both false.
            if (completedIds.size != moduleList.size) {
                if (startedIds.size > 0) {
                    hasCompletedQuiz = true
                } else if (completedIds.size == 0 && startedIds.size == 0) {
                    hasNotStartedAnyModule = true
                }
            }

            // Auto-start is looked for only when the lesson is active, the check flag is on, the
            // user has access and it is not a multiple-series view; otherwise the data is null and
            // no item is marked to start.
            val autoStartData = if (hasUserPurchasedCourse && checkMasterclassAvailableStatus && actuallyHasAccess && !isMasterclassMultiple)
                findAutoStartLesson(response.data.entity, progress, nextLessonId)
            else null

            val autoStartItemPos = autoStartData?.pos
            // With needsExternalStudyAnalysis off the popup is false; with it on and no auto-start
            // data it is null.
            val showAnalyticsPopup = if (needsExternalStudyAnalysis) autoStartData?.shouldWaitForAnalysisCompletion else false
            val isAutoStartLastItem = autoStartData?.isLast
            // Index of the last module, compared per position to mark the last entity; -1 for an
            // empty list.
            val lastEntityPos = moduleList.size - 1

            // Builders run in list order, which fixes the order numbers of pending bundles and
            // which module writes isPremiumModule last.
            moduleList.forEachIndexed { pos, module ->

                val lastEntity = pos == lastEntityPos
                // Each module gets the response's curTime before its builder runs, as
                // availability, CTA and live labels depend on it.
                module.curTime = response.curTime
                // Matching ignores case and searches only the first lesson summary.
                val progressItem = findProgressModule(progress, module.id)
                // Course items pass fromNonCourse false, empty parent id and type, and false for
                // the multiple player.
                val vt = createItemViewType(
                    module, coursesIdToPassArray, liveClassTitle, pos, lastEntity, progressItem, hasUserPurchasedCourse, nextLessonId,
                    entity.id, autoStartData, needsExternalStudyAnalysis, actuallyHasAccess, false, "", "", false
                )
                // A module type createItemViewType does not handle yields null, is left out of
                // viewTypes, and is not counted down in pendingModules.
                if (vt != null) {
                    viewTypes.add(vt)
                }
            }

            // The completion dialog needs no pending module and the lesson not already saved in
            // LessonStatusFactory.
            val showLessonCompleteDialog = hasNoPendingModules() && !LessonStatusFactory.isLessonSaved(classId ?: "")
            isProgressAboveThreshold(progress)

            // Positional arguments follow LessonResponse's constructor; only the popup wait flag
            // and courseName are named at the end.
            return LessonResponse(
                actuallyHasAccess,
                viewTypes,
                components,
                response.data.nextActivity,
                response.data.sectionInfo,
                liveClassTitle,
                autoStartItemPos,
                showAnalyticsPopup,
                isAutoStartLastItem,
                showLessonCompleteDialog,
                response.data.basicClassInfo?.isPremium,
                hasCompletedQuiz,
                hasNotStartedAnyModule,
                hasNoPendingModules(),
                entity.target,
                isPremiumModule,
                currentEntity?.isDemoClass,
                shouldWaitBeforeLessonCompletionPopup = showAnalyticsPopup == true,
                courseName = liveClassTitle
            )
        }
        // Returned when the entity has no modules or the response no data: no access and no items.
        return LessonResponse(
            false, null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, false, null
        )
    }

    private fun buildNonCourseResponse(
        lessonId: String?,
        entities: OnGetLessonDetailsForNonCourseEntities?,
        progress: GetLessonProgress,
        nextLessonId: String?,
        feedbacks: Feedbacks?,
        checkAutoStart: Boolean,
        needsExternalStudyAnalysis: Boolean,
        parentId: String?,
        parentType: String?,
        isMasterclassMultiplePlayer: Boolean
    ): LessonResponse {
        // A null body ends at the last return with only reminderFlag set.
        if (entities != null) {
            // A lesson without modules ends at the return after this block.
            if (!entities.data?.lesson?.modules.isNullOrEmpty()) {
                // The asserted list is the one just checked as non-empty.
                collectAllIds(entities.data?.lesson?.modules!!)

                val lessonTitle = if (!entities.data?.lesson?.properties?.name.isNullOrEmpty())
                    entities.data?.lesson?.properties?.name!!
                else ""

                // A missing flag leaves reminderFlag as a previous build or the subject overload
                // set it.
                entities.data?.lesson?.reminderFlag?.let {
                    reminderFlag = it
                }

                // The lesson is wrapped in an Entity of type Lesson, so the course item builders
                // can be reused for its modules.
                val entity = createLessonEntity(entities.data, entities.curTime)
                currentEntity = entity
                isDemoClass = entity?.isDemoClass ?: false

                // Icon URL and saved flag come from the lesson; buildLessonUiComponents prefers
                // the entity's own isSaved when that is non-null.
                val components = buildLessonUiComponents(currentEntity, entities.data?.lesson, entities.data?.isSaved)
                val hasUserPurchasedCourse = isNotYetAvailable()
                // The module list is the lesson's, passed through createLessonEntity and checked
                // non-empty above.
                val moduleList = currentEntity?.modules!!
                items.clear()
                pendingModules = moduleList.size
                totalModules = moduleList.size
                val viewTypes = ArrayList<Any>()
                collectTestableIds(currentEntity?.modules!!)

                updateCompletionLists(progress)
                // hasStartedAnyModule sits where the course path returns hasCompletedQuiz, with
                // the same rule: not all complete and at least one started.
                var hasNotStartedAnyModule = false
                var hasStartedAnyModule = false
                if (completedIds.size != currentEntity?.modules!!.size) {
                    if (startedIds.size > 0) {
                        hasStartedAnyModule = true
                    } else {
                        hasNotStartedAnyModule = completedIds.size == 0 && startedIds.size == 0
                    }
                }

                // Unlike the course path, access and the multiple-series view do not gate
                // auto-start here.
                val autoStartData = if (hasUserPurchasedCourse && checkAutoStart)
                    findAutoStartLesson(currentEntity!!, progress, nextLessonId)
                else null

                val autoStartItemPos = autoStartData?.pos
                val showAnalyticsPopup = if (needsExternalStudyAnalysis) autoStartData?.shouldWaitForAnalysisCompletion else false
                val isAutoStartLastItem = autoStartData?.isLast
                val lastEntityPos = moduleList.size - 1

                // Builders run in list order, as in the course path.
                moduleList.forEachIndexed { pos, module ->

                    val lastEntity = pos == lastEntityPos
                    module.curTime = entities.curTime
                    val progressItem = findProgressModule(progress, module.id)
                    // Non-course items always pass hasAccess and fromNonCourse true, no course id
                    // or name, and the caller's parent id, parent type and multiple player flag.
                    val vt = createItemViewType(
                        module, null, null, pos, lastEntity, progressItem, hasUserPurchasedCourse, nextLessonId,
                        lessonId, autoStartData, needsExternalStudyAnalysis, true, true, parentId, parentType, isMasterclassMultiplePlayer
                    )
                    if (vt != null) {
                        viewTypes.add(vt)
                    }
                }

                // Same dialog rule as the course path, keyed by lessonId.
                val showLessonCompleteDialog = hasNoPendingModules() && !LessonStatusFactory.isLessonSaved(lessonId ?: "")
                isProgressAboveThreshold(progress)

                // Only the first instructor is returned; with none, name and image stay empty
                // strings.
                val instructors = entities.data?.lesson?.instructors
                var instructorName: String? = ""
                var instructorImage = ""
                if (!instructors.isNullOrEmpty()) {
                    instructorName = entities.data!!.lesson!!.instructors[0].name
                    instructorImage = entities.data!!.lesson!!.instructors[0].image ?: ""
                }

                // Non-course responses report access true and premium false with no next activity,
                // section or course title, and add the instructor name, image and reminderFlag.
                return LessonResponse(
                    true,
                    viewTypes,
                    components,
                    null,
                    null,
                    null,
                    autoStartItemPos,
                    showAnalyticsPopup,
                    isAutoStartLastItem,
                    showLessonCompleteDialog,
                    false,
                    hasStartedAnyModule,
                    hasNotStartedAnyModule,
                    hasNoPendingModules(),
                    null,
                    isPremiumModule,
                    currentEntity?.isDemoClass,
                    instructorName,
                    instructorImage,
                    reminderFlag,
                    shouldWaitBeforeLessonCompletionPopup = showAnalyticsPopup == true
                )
            }
            // Details that carry no modules.
            return LessonResponse(
                false, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, false, null, reminderFlag = reminderFlag
            )
        }
        // No body at all, as Retrofit gives for an error reply; reminderFlag is still returned.
        return LessonResponse(
            false, null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, false, null, reminderFlag = reminderFlag
        )
    }

    /**
     * Builds an Entity of type Lesson holding the non-course lesson's modules, with the response's
     * curTime passed in; missing fields become empty strings, zero, stage draft and not live.
     */
    private fun createLessonEntity(data: Data?, curTime: String?): Entity {
        val analysis = emptyMiniAnalysis()
        val learningType = emptyLearningType()
        val ratio = emptyAspectRatio()
        val availFrom = data?.lesson?.properties?.availFrom ?: ""
        val duration = data?.lesson?.properties?.duration ?: 0L
        val name = data?.lesson?.properties?.name ?: ""
        val entityName = data?.lesson?.properties?.name ?: ""
        val startTime = data?.lesson?.properties?.startTime ?: ""
        val id = data?.lesson?.id ?: ""
        val qsAdded = 0
        // draft is the stage used when the lesson has none.
        val stage = data?.lesson?.stage ?: "draft"
        val drmInfo = emptyDrmInfo()
        val availTill = data?.lesson?.properties?.availTill ?: ""
        val endTime = data?.lesson?.properties?.endTime ?: ""
        val notSet = false
        // The same module list is passed for both module fields of Entity.
        val modules = data?.lesson?.modules
        val lessonModules = data?.lesson?.modules
        val live = data?.lesson?.properties?.isLive ?: false

        // The positional list must follow Entity's constructor order; only isLive is named, so a
        // new constructor parameter shifts every value after it.
        return Entity(
            false, true, "", analysis, null, learningType, ratio, "Lesson", "", availFrom, "", null, duration, 0, name,
            entityName, false, startTime, 0, id, 0, null, null, null, false, false, 0, qsAdded, false, "", "", stage,
            drmInfo, availTill, false, endTime, false, null, null, null, null, notSet, notSet, notSet, notSet, notSet, null,
            modules, lessonModules, null, curTime,
            isLive = live
        )
    }

    /**
     * Empty values for the Entity fields that lesson data does not fill; the three helpers below
     * serve the same purpose.
     */
    private fun emptyDrmInfo(): DrmInfo {
        return DrmInfo("", "")
    }

    private fun emptyLearningType(): LearningType {
        return LearningType("", "")
    }

    private fun emptyMiniAnalysis(): MiniAnalysis {
        return MiniAnalysis("", "", "", "", "", "", "", "", "", "", "")
    }

    private fun emptyAspectRatio(): AspectRatio {
        return AspectRatio(0, 0)
    }

    /**
     * Maps a module to the purchased-course Entity that getPracticeMetaData takes; the name falls
     * back to entityName, a null chatRoomId becomes empty, and the fields not carried over are
     * false or null.
     */
    private fun toPurchasedEntity(entity: Entity): com.dornerio.tbapp.models.purchasedCourse.Entity {
        val name = if (!entity.name.isNullOrEmpty()) entity.name
        else if (!entity.entityName.isNullOrEmpty()) entity.entityName
        else ""
        return com.dornerio.tbapp.models.purchasedCourse.Entity(
            entity.id, entity.stage, entity.qCount, entity.qsAdded, entity.duration, entity.maxM, null, name,
            entity.hostingMedium, entity.downloadUrl, entity.m3u8, false, false, entity.chatRoomId ?: "", null, null
        )
    }

    /**
     * Returns true with no current entity or no start time; otherwise LessonActionKeys.hasStarted
     * decides from curTime, the start time and the prelaunch flag. curTime is asserted non-null,
     * so a build must have set it. A true result makes liveStatus show progress rather than a
     * countdown.
     */
    private fun isNotYetAvailable(): Boolean {
        return currentEntity?.let {
            currentStartTime?.let { startTime ->
                LessonActionKeys.hasStarted(it.curTime!!, startTime, currentEntity?.isPrelaunch ?: false)
            }
        } ?: true
    }

    /**
     * Scans every lesson summary, not only the first. Example: allModuleIds a and b, entries a
     * complete, b started and c complete give completedIds a and startedIds b, and c is ignored as
     * it is not a module id. Each entry's modules and status are asserted non-null.
     */
    private fun updateCompletionLists(progress: GetLessonProgress) {
        completedIds.clear()
        startedIds.clear()
        // No summary leaves both lists empty after the clears.
        if (progress.data.lessonSummary != null && progress.data.lessonSummary!!.size > 0) {
            progress.data.lessonSummary!!.forEach {
                it.modules!!.forEach { module ->
                    val processed =
                        if (((module.status!! == "complete" || module.status!! == "completed"))) {
                            if (!completedIds.contains(module.id) && allModuleIds.contains(module.id)) {
                                completedIds.add(module.id!!)
                                true
                            } else {
                                false
                            }
                        } else {
                            false
                        }

                    // An entry already counted as completed is not also counted as started.
                    if (!processed)
                        if (((module.status!! == "incomplete") || (module.status!! == "started"))) {
                            if (!completedIds.contains(module.id) &&
                                !startedIds.contains(module.id) &&
                                allModuleIds.contains(module.id)
                            ) {
                                startedIds.add(module.id!!)
                            }
                        }
                }
            }
        }
    }

    /**
     * Searches only the first lesson summary and matches ids ignoring case; returns null for no
     * summary, no modules or no match.
     */
    private fun findProgressModule(progress: GetLessonProgress, moduleId: String?): ProgressModule? {
        if (progress.data.lessonSummary.isNullOrEmpty()) {
            return null
        }
        if (progress.data.lessonSummary!![0].modules.isNullOrEmpty()) {
            return null
        }
        if (progress.data.lessonSummary!![0].modules.isNullOrEmpty()) {
            return null
        }
        // The first match in list order is returned.
        progress.data.lessonSummary!![0].modules!!.forEach { module ->
            if (module.id.equals(moduleId, true)) {
                return module
            }
        }
        return null
    }

    /**
     * Position of the first module whose id equals moduleId exactly; callers pass ids taken from
     * the same module list.
     */
    private fun indexOfModule(moduleId: String?, currentEntity: Entity): Int {
        (0..currentEntity.modules!!.size).forEach { position ->
            val currentModule = currentEntity.modules!![position]
            if (currentModule.id == moduleId)
                return position
        }

        return -1
    }

    /**
     * Function to collect the ids of all the modules of the lesson
     */
    private fun collectAllIds(list: ArrayList<Entity>) {
        // Appends each id; duplicates and ids from earlier builds are kept.
        list.forEach { entity ->
            allModuleIds.add(entity.id)
        }
    }

    /**
     * Function to collect the ids of the practice, quiz and test modules
     */
    private fun collectTestableIds(list: ArrayList<Entity>) {
        // Only the exact types Practice, Quiz and Test are collected, appended in the same way as
        // allModuleIds.
        list.forEach { entity ->
            if (entity.type == "Practice" ||
                entity.type == "Quiz" ||
                entity.type == "Test"
            )
                testableIds.add(entity.id)
        }
    }

    /**
     * Percentage of completed modules is above 65
     */
    private fun isProgressAboveThreshold(progress: GetLessonProgress): Boolean {
        // Counts complete or completed entries of the first summary against the entity's module
        // count. Example: 2 of 3 gives 66.7, above 65, so true; 1 of 2 gives 50, so false. Both
        // build paths call it after their items are made.
        val entity = currentEntity
        if (entity != null) {
            // A Float, so the division below is not integer division.
            val totalCount = entity.modules!!.size.toFloat()
            if (!progress.data.lessonSummary.isNullOrEmpty()) {
                val progressModules = progress.data.lessonSummary!![0].modules
                if (progressModules != null) {
                    var completedCount = 0
                    progressModules.forEach { module ->
                        if (module.status == "complete" || module.status == "completed") {
                            completedCount++
                        }
                    }
                    // Strict comparison: exactly 65 percent is not above the threshold.
                    if (completedCount / totalCount * 100 > 65.0f) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun findAutoStartLesson(
        currentEntity: Entity,
        classProgress: GetLessonProgress,
        startId: String?
    ): LessonAutoStartData? {
        // With no summary the first module's id is returned with 0 and false flags; the module
        // list must not be empty.
        if (classProgress.data.lessonSummary.isNullOrEmpty()) {
            return LessonAutoStartData(
                currentEntity.modules!![0].id,
                false,
                0,
                false,
                false
            )
        }

        // Without startId: resume the first started module, else take the module after the last
        // completed one.
        if (startId == null) {

            updateCompletionLists(classProgress)
            // True whenever fewer modules are completed than exist; when all are complete the
            // function ends with null.
            val hasUserStartedAnyModule = completedIds.size != currentEntity.modules!!.size

            if (hasUserStartedAnyModule) {

                // resume a module that was already started
                currentEntity.modules!!.forEach { module ->
                    if (startedIds.size != 0 && startedIds.contains(module.id)) {
                        // The first started module in list order wins.
                        val currentModulePos = indexOfModule(module.id, currentEntity)
                        val isLast = (currentModulePos) == (currentEntity.modules!!.size - 1)
                        return LessonAutoStartData(module.id, true, currentModulePos, false, isLast)
                    }
                }

                // Walks adjacent pairs from the end. Example: modules a, b, c with only a
                // completed: at i = 2, b is not completed; at i = 1, b is untouched and a
                // completed, so b at position 1 is returned, provided b is not in draft stage.
                for (i in currentEntity.modules!!.lastIndex downTo 0) {

                    // Reaching index 0 means no pair matched, so nothing is auto-started.
                    if (i == 0) {
                        return null
                    }

                    val nextModule: Entity = currentEntity.modules!![i]
                    val prevModule: Entity = currentEntity.modules!![i - 1]
                    val isCurrentLesson = i == (currentEntity.modules!!.size - 1)

                    // last module is already completed
                    if (isCurrentLesson && completedIds.contains(nextModule.id))
                        return null

                    // next module was neither completed nor started, but the previous one is completed
                    if (
                        (!completedIds.contains(nextModule.id)) &&
                        completedIds.contains(prevModule.id) &&
                        !startedIds.contains(nextModule.id) && !startedIds.contains(prevModule.id) &&
                        nextModule.stage != LessonActionKeys.draftStage()
                    ) {

                        // nextModulePos equals i, as indexOfModule finds the same module.
                        val nextModulePos = indexOfModule(nextModule.id, currentEntity)
                        val isLast = i == (currentEntity.modules!!.size - 1)
                        return LessonAutoStartData(nextModule.id, false, nextModulePos, false, isLast)
                    }
                }
                return null
            }
        } else {
            // open the next not completed module after the given one
            updateCompletionLists(classProgress)
            // True when startId is a testable module that is already completed; passed as the
            // fourth argument of the result.
            val startedStartItem = testableIds.contains(startId) && completedIds.contains(startId)

            // Nothing is chosen when every module is complete or startId itself is in progress.
            if (completedIds.size != currentEntity.modules!!.size && !startedIds.contains(startId)) {

                // startId in the last position has no module after it.
                if (startId == currentEntity.modules!![currentEntity.modules!!.lastIndex].id) {
                    return null
                }
                // Example: modules a, b, c, d with startId b and b, c completed: c is skipped as
                // completed and d at position 3 is returned with isLast true.
                for (i in 0..currentEntity.modules!!.size - 1) {
                    val currentModule: Entity = currentEntity.modules!![i]
                    if (currentModule.id == startId) {
                        if (i + 1 <= currentEntity.modules!!.size - 1) {
                            for (j in i + 1..currentEntity.modules!!.size - 1) {
                                val nextModule = currentEntity.modules!![j]
                                // Draft stage is checked on the candidate (nextModule). Completed
                                // candidates are skipped until one that is not completed is found.
                                if (!completedIds.contains(nextModule.id) && nextModule.stage != LessonActionKeys.draftStage()) {
                                    val nextModulePos = indexOfModule(nextModule.id, currentEntity)
                                    val isLast = nextModulePos == (currentEntity.modules!!.size - 1)
                                    return LessonAutoStartData(
                                        nextModule.id,
                                        false,
                                        nextModulePos,
                                        startedStartItem,
                                        isLast
                                    )
                                }
                            }
                        }
                    }
                }
                return null
            }
        }

        // Reached when no startId is given and every module is complete, or when a given startId
        // matches no module.
        return null
    }

    /**
     * Dispatches by the exact module type string: Multilang Video, Video, Doubt Class and Live
     * Class share createVideoItem, and other types return null. needsExternalStudyAnalysis becomes
     * the fromModule parameter of the quiz, test and video builders, and only the video builder
     * gets hasAccess and the non-course arguments.
     */
    private fun createItemViewType(
        module: Entity,
        courseId: String?,
        courseName: String?,
        index: Int,
        isLastModule: Boolean,
        showAnalyticsData: ProgressModule?,
        isActive: Boolean,
        nextLessonId: String?,
        classId: String?,
        autoStartData: LessonAutoStartData?,
        needsExternalStudyAnalysis: Boolean,
        hasAccess: Boolean,
        fromNonCourse: Boolean,
        isMasterclassseries: String?,
        parentType: String?,
        isMasterclassMultiplePlayer: Boolean
    ): Any? {
        // Matching is case-sensitive.
        return when (module.type) {
            "Practice" ->
                createPracticeItem(
                    module, courseId, courseName, index, isLastModule, showAnalyticsData, isActive,
                    nextLessonId, classId, autoStartData, needsExternalStudyAnalysis
                )
            "Multilang Video" ->
                createVideoItem(
                    module, courseId, courseName, index, isLastModule, showAnalyticsData, isActive,
                    nextLessonId, classId, autoStartData, needsExternalStudyAnalysis, hasAccess,
                    fromNonCourse, isMasterclassseries, parentType, isMasterclassMultiplePlayer
                )
            "Quiz" ->
                createQuizItem(
                    module, courseId, courseName, index, isLastModule, showAnalyticsData, isActive,
                    nextLessonId, classId, autoStartData, needsExternalStudyAnalysis
                )
            "Test" ->
                createTestItem(
                    module, courseId, courseName, index, isLastModule, showAnalyticsData, isActive,
                    nextLessonId, classId, autoStartData, needsExternalStudyAnalysis
                )
            "Notes" ->
                createNotesItem(
                    module, courseId, courseName, index, isLastModule, showAnalyticsData, isActive,
                    nextLessonId, classId, autoStartData, needsExternalStudyAnalysis
                )
            "Video" ->
                createVideoItem(
                    module, courseId, courseName, index, isLastModule, showAnalyticsData, isActive,
                    nextLessonId, classId, autoStartData, needsExternalStudyAnalysis, hasAccess,
                    fromNonCourse, isMasterclassseries, parentType, isMasterclassMultiplePlayer
                )
            "Doubt Class" ->
                createVideoItem(
                    module, courseId, courseName, index, isLastModule, showAnalyticsData, isActive,
                    nextLessonId, classId, autoStartData, needsExternalStudyAnalysis, hasAccess,
                    fromNonCourse, isMasterclassseries, parentType, isMasterclassMultiplePlayer
                )
            "Live Class" ->
                createVideoItem(
                    module, courseId, courseName, index, isLastModule, showAnalyticsData, isActive,
                    nextLessonId, classId, autoStartData, needsExternalStudyAnalysis, hasAccess,
                    fromNonCourse, isMasterclassseries, parentType, isMasterclassMultiplePlayer
                )

            else -> null
        }
    }

    /**
     * Builds a notes item: auto-start marks, title and ids, then the bundle. A completed module
     * lowers pendingModules and stays out of items; a pending one takes the next order number and
     * is appended to items.
     */
    private fun createNotesItem(
        module: Entity,
        courseId: String?,
        courseName: String?,
        index: Int,
        isLastModule: Boolean,
        showAnalyticsData: ProgressModule?,
        isActive: Boolean,
        nextLessonId: String?,
        classId: String?,
        autoStartData: LessonAutoStartData?,
        needsExternalStudyAnalysis: Boolean
    ): NotesItemViewType {
        val lessonTitle = if (!module.name.isNullOrEmpty()) module.name
        else if (!module.entityName.isNullOrEmpty()) module.entityName
        else ""
        val toServeItemViewTyp =
            NotesItemViewType()
        // shouldShowResumeText follows isResume for every item, not only the one whose id matches.
        if (autoStartData != null) {
            if (module.id == autoStartData.id) {
                toServeItemViewTyp.shouldStart = true
            }
            if (autoStartData.isResume) {
                toServeItemViewTyp.shouldShowResumeText = true
            }
            if (autoStartData.shouldWaitForAnalysisCompletion && needsExternalStudyAnalysis) {
                toServeItemViewTyp.shouldWaitInAnimation = true
            }
        }

        toServeItemViewTyp.title = lessonTitle
        toServeItemViewTyp.id = module.id
        toServeItemViewTyp.entityPos = index
        toServeItemViewTyp.lessonId = classId
        toServeItemViewTyp.isNonLiveLesson = isNonLiveLesson
        toServeItemViewTyp.type = ("Notes")

        // Holds isModuleCompleted's result for this module's progress and decides both seen and
        // the pending branch.
        val isEnrollmentOver = LessonActionKeys.isModuleCompleted(showAnalyticsData)

        val purchasedCourseModuleBundle = PurchasedCourseModuleBundle()

        purchasedCourseModuleBundle.courseId = courseId
        purchasedCourseModuleBundle.moduleId = module.id

        // A null or empty stage becomes freeze on the module object itself, before the CTA below
        // reads it.
        if (module.stage == null || module.stage!!.isEmpty()) {
            module.stage = "freeze"
        }

        // Availability is checked only when curTime is known; without it the caller's isActive is
        // used.
        if (module.curTime != null) {
            val isAvailable = LessonActionKeys.isNotesAvailable(
                module.curTime!!,
                module.availableFrom,
                module.isPrelaunch ?: false
            )
            if (!isAvailable) {
                purchasedCourseModuleBundle.isActive = false
            } else {
                purchasedCourseModuleBundle.isActive = isActive
            }
        } else {
            purchasedCourseModuleBundle.isActive = isActive
        }

        purchasedCourseModuleBundle.moduleName = lessonTitle
        purchasedCourseModuleBundle.courseName = courseName
        purchasedCourseModuleBundle.clickTag = LessonActionKeys.notesClickTag()
        purchasedCourseModuleBundle.isLastEntity = isLastModule
        purchasedCourseModuleBundle.isDemo = isDemoClass

        toServeItemViewTyp.seen = isEnrollmentOver
        // Only pending notes join items; done ones lower pendingModules.
        if (!isEnrollmentOver) {
            purchasedCourseModuleBundle.order = nextOrder++
            purchasedCourseModuleBundle.isEntityAttempted = false
            toServeItemViewTyp.purchasedCourseModuleBundle = purchasedCourseModuleBundle
            items.add(toServeItemViewTyp)
        } else {
            pendingModules -= 1
            purchasedCourseModuleBundle.isEntityAttempted = true
            toServeItemViewTyp.purchasedCourseModuleBundle =
                purchasedCourseModuleBundle
        }
        val curTime = module.curTime
        // No curTime means no CTA.
        toServeItemViewTyp.cta = if (curTime == null) null
        else
            LessonActionKeys.getNotesCta(true, resources, showAnalyticsData, curTime, module.availableFrom, module, module.stage)

        return toServeItemViewTyp
    }

    /**
     * Builds a practice item; unlike notes, done or pending is decided by the click tag, and
     * practice also gets metadata from LessonActionKeys.
     */
    private fun createPracticeItem(
        module: Entity,
        courseId: String?,
        courseName: String?,
        index: Int,
        isLastModule: Boolean,
        showAnalyticsData: ProgressModule?,
        isActive: Boolean,
        nextLessonId: String?,
        classId: String?,
        autoStartData: LessonAutoStartData?,
        needsExternalStudyAnalysis: Boolean
    ): PracticeModuleItemViewType {
        val lessonTitle = if (!module.name.isNullOrEmpty()) module.name
        else if (!module.entityName.isNullOrEmpty()) module.entityName
        else ""
        val type = "Practice"
        val toServeItemViewTyp =
            PracticeModuleItemViewType()

        if (autoStartData != null) {
            if (module.id == autoStartData.id) {
                toServeItemViewTyp.shouldStart = true
            }
            if (autoStartData.isResume) {
                toServeItemViewTyp.shouldShowResumeText = true
            }
            if (autoStartData.shouldWaitForAnalysisCompletion && needsExternalStudyAnalysis) {
                toServeItemViewTyp.shouldWaitInAnimation = true
            }
        }

        toServeItemViewTyp.lessonId = classId
        toServeItemViewTyp.title = lessonTitle
        toServeItemViewTyp.id = module.id
        toServeItemViewTyp.entityPos = index

        toServeItemViewTyp.qCount = module.qCount
        toServeItemViewTyp.type = (type)
        // Metadata is built from the purchased-course form of the module and qsAdded, 0 when null.
        toServeItemViewTyp.setMetaData(
            LessonActionKeys.getPracticeMetaData(
                resources,
                toPurchasedEntity(module),
                module.qsAdded ?: 0
            )
        )
        // An empty stage becomes freeze, as for notes, before the CTA reads it.
        if (module.stage == null || module.stage!!.isEmpty()) {
            module.stage = "freeze"
        }

        val curTime = module.curTime
        toServeItemViewTyp.cta = if (curTime == null) null
        else LessonActionKeys.getPracticeCta(
            true,
            resources,
            showAnalyticsData,
            curTime,
            module.availableFrom,
            module.stage,
            module.qCount,
            module.isPrelaunch ?: false
        )

        // Null when curTime is null; it is asserted non-null when stored below, so a practice
        // module needs curTime.
        val clickTag =
            if (module.curTime != null) LessonActionKeys.getPracticeClickTag(false, showAnalyticsData) else null

        toServeItemViewTyp.nonLiveLesson = isNonLiveLesson

        val purchasedCourseModuleBundle = PurchasedCourseModuleBundle()

        purchasedCourseModuleBundle.courseId = courseId
        purchasedCourseModuleBundle.moduleId = module.id

        if (module.curTime != null) {
            val isAvailable = LessonActionKeys.isPracticeAvailable(
                module.curTime!!,
                module.availableFrom,
                module.isPrelaunch ?: false
            )
            if (!isAvailable) {
                purchasedCourseModuleBundle.isActive = false
            } else {
                purchasedCourseModuleBundle.isActive = isActive
            }
        } else {
            purchasedCourseModuleBundle.isActive = isActive
        }

        purchasedCourseModuleBundle.moduleName = lessonTitle
        purchasedCourseModuleBundle.courseName = courseName
        purchasedCourseModuleBundle.clickTag = clickTag!!
        purchasedCourseModuleBundle.isLastEntity = isLastModule

        // The zensaVex tag, compared ignoring case, marks a done practice: counted down, shown
        // attempted with its mini analysis, and not added to items.
        if (clickTag.equals(LessonActionKeys.zensaVexTag(), true)) {
            pendingModules -= 1
            toServeItemViewTyp.setAttempted(true)
            toServeItemViewTyp.seen = true
            toServeItemViewTyp.miniAnalysis = module.miniAnalysis
            purchasedCourseModuleBundle.isEntityAttempted = true

            // Only a non-null nextLessonId touches isPremiumModule.
            if (nextLessonId != null) {
                if (module.id.equals(nextLessonId, true) && needsExternalStudyAnalysis) {
                    purchasedCourseModuleBundle.isPremium = true
                    isPremiumModule = true
                } else
                    isPremiumModule = false
            }

            toServeItemViewTyp.purchasedCourseModuleBundle =
                purchasedCourseModuleBundle

        } else {
            toServeItemViewTyp.setAttempted(false)
            toServeItemViewTyp.seen = false
            purchasedCourseModuleBundle.order = nextOrder++
            purchasedCourseModuleBundle.isEntityAttempted = false
            toServeItemViewTyp.purchasedCourseModuleBundle =
                purchasedCourseModuleBundle
            items.add(toServeItemViewTyp)
        }

        // The condition reduces to qsAdded being null or 0; only then can isComingSoon be set,
        // when LessonActionKeys reports it. A null curTime is passed as an empty string.
        if (!(module.qsAdded != null && !(module.qsAdded != null && module.qsAdded == 0))) {
            if (LessonActionKeys.isComingSoon(module.curTime ?: "", module.availableFrom))
                purchasedCourseModuleBundle.isComingSoon = true
        }

        return toServeItemViewTyp
    }


    /**
     * Builds a quiz item; done means the quiz analysis click tag, and the bundle also carries
     * metadata, a paused flag and secondCourseId.
     */
    private fun createQuizItem(
        module: Entity,
        courseId: String?,
        courseName: String?,
        index: Int,
        isLastModule: Boolean,
        showAnalyticsData: ProgressModule?,
        isActive: Boolean,
        nextLessonId: String?,
        classId: String?,
        autoStartData: LessonAutoStartData?,
        fromModule: Boolean
    ): QuizItemViewType {
        val lessonTitle = if (!module.name.isNullOrEmpty()) module.name
        else if (!module.entityName.isNullOrEmpty()) module.entityName
        else ""
        val toServeItemViewTyp = QuizItemViewType()
        toServeItemViewTyp.type = ("Quiz")
        if (autoStartData != null) {
            if (module.id == autoStartData.id) {
                toServeItemViewTyp.shouldStart = true
            }
            if (autoStartData.isResume) {
                toServeItemViewTyp.shouldShowResumeText = true
            }
            // fromModule carries createItemViewType's needsExternalStudyAnalysis.
            if (autoStartData.shouldWaitForAnalysisCompletion && fromModule) {
                toServeItemViewTyp.shouldWaitInAnimation = true
            }
        }
        toServeItemViewTyp.lessonId = classId
        toServeItemViewTyp.title = lessonTitle
        toServeItemViewTyp.id = module.id
        toServeItemViewTyp.entityPos = index
        // The question count is passed as text.
        val metaData = LessonActionKeys.getQuizMetaData(
            resources,
            module.qCount.toString(),
            module.duration,
            null,
            module.qsAdded ?: 0
        )
        toServeItemViewTyp.nonLiveLesson = isNonLiveLesson
        toServeItemViewTyp.setMetaData(metaData)

        toServeItemViewTyp.type = ("Quiz")

        val curTime = module.curTime
        toServeItemViewTyp.cta = if (curTime == null) null
        else LessonActionKeys.getQuizCta(true, resources, showAnalyticsData, curTime, module.availableFrom, module.stage, module.isPrelaunch ?: false)

        // Null when curTime is null.
        val clickTag =
            module.curTime?.let {
                LessonActionKeys.getQuizClickTag(
                    false,
                    showAnalyticsData,
                    it,
                    module.availableFrom,
                    module.isPrelaunch ?: false
                )
            }

        val purchasedCourseModuleBundle = PurchasedCourseModuleBundle()
        purchasedCourseModuleBundle.metaData = metaData

        purchasedCourseModuleBundle.courseId = courseId
        purchasedCourseModuleBundle.moduleId = module.id

        // An empty stage becomes draft only here, after the CTA above has already read the old
        // stage.
        if (module.stage == null || module.stage!!.isEmpty())
            module.stage = "draft"

        // Availability here also takes the stage, unlike notes and practice.
        if (module.curTime != null) {
            val preLive =
                LessonActionKeys.isUnavailable(
                    module.stage,
                    module.availableFrom,
                    module.curTime!!,
                    module.isPrelaunch ?: false
                )
            if (preLive) {
                purchasedCourseModuleBundle.isActive = false
            } else {
                purchasedCourseModuleBundle.isActive = isActive
            }
        } else {
            purchasedCourseModuleBundle.isActive = isActive
        }

        purchasedCourseModuleBundle.moduleName = lessonTitle
        purchasedCourseModuleBundle.courseName = courseName
        purchasedCourseModuleBundle.isLastEntity = isLastModule

        // Asserted non-null, so a quiz module needs curTime.
        val cta = toServeItemViewTyp.cta!!
        // A CTA equal to the resume text marks the bundle as paused.
        if (cta == resources.getString(R.string.resume_quiz))
            purchasedCourseModuleBundle.wasPaused = (true)

        // secondCourseId is the first linked course's id, or a fixed id when the module lists no
        // courses.
        if (module.courses != null) {
            if (module.courses!!.size > 0) {
                val id = module.courses?.get(0)?.id
                purchasedCourseModuleBundle.secondCourseId = (id!!)
            } else {
                purchasedCourseModuleBundle.secondCourseId = ("557569e82a39650f6f395648")
            }
        } else {
            purchasedCourseModuleBundle.secondCourseId = ("557569e82a39650f6f395648")
        }

        // A null clickTag never equals the tag, so it takes the pending branch.
        if (clickTag.equals(LessonActionKeys.quizAnalysisTag(), true)) {
            purchasedCourseModuleBundle.clickTag = (LessonActionKeys.quizAnalysisTag())
            pendingModules -= 1
            toServeItemViewTyp.setAttempted(true)
            toServeItemViewTyp.seen = true
            toServeItemViewTyp.miniAnalysis = module.miniAnalysis
            toServeItemViewTyp.qCount = module.qCount
            if (nextLessonId != null) {
                if (module.id.equals(nextLessonId, true) && fromModule) {
                    purchasedCourseModuleBundle.isPremium = true
                    isPremiumModule = true
                } else
                    isPremiumModule = false
            }

            toServeItemViewTyp.purchasedCourseModuleBundle =
                purchasedCourseModuleBundle
            purchasedCourseModuleBundle.isEntityAttempted = true

        } else {

            Log.d("quiz repo", "not analysis")
            toServeItemViewTyp.setAttempted(false)
            toServeItemViewTyp.seen = false
            purchasedCourseModuleBundle.clickTag = LessonActionKeys.quizStartTag()
            purchasedCourseModuleBundle.order = nextOrder++
            toServeItemViewTyp.purchasedCourseModuleBundle =
                purchasedCourseModuleBundle
            purchasedCourseModuleBundle.isEntityAttempted = false
            items.add(toServeItemViewTyp)
        }

        // Coming soon is set when LessonActionKeys reports it and qsAdded is null or 0 or the
        // stage is draft.
        if (LessonActionKeys.isComingSoon(module.curTime ?: "", module.availableFrom))
            if (!(module.qsAdded != null && !(module.qsAdded != null && module.qsAdded == 0) &&
                        module.stage != LessonActionKeys.draftStage())
            ) {
                purchasedCourseModuleBundle.isComingSoon = true
            }
        return toServeItemViewTyp
    }


    /**
     * Builds a test item in the quiz pattern; tests carry no paused flag or second course id, and
     * an unavailable test shows the coming soon CTA.
     */
    private fun createTestItem(
        module: Entity,
        courseId: String?,
        courseName: String?,
        index: Int,
        isLastModule: Boolean,
        showAnalyticsData: ProgressModule?,
        isActive: Boolean,
        nextLessonId: String?,
        classId: String?,
        autoStartData: LessonAutoStartData?,
        fromModule: Boolean
    ): TestItemViewType {
        val lessonTitle = if (!module.name.isNullOrEmpty()) module.name
        else if (!module.entityName.isNullOrEmpty()) module.entityName
        else ""
        val toServeItemViewTyp = TestItemViewType()
        if (autoStartData != null) {
            if (module.id == autoStartData.id) {
                toServeItemViewTyp.shouldStart = true
            }
            if (autoStartData.isResume) {
                toServeItemViewTyp.shouldShowResumeText = true
            }
            if (autoStartData.shouldWaitForAnalysisCompletion && fromModule) {
                toServeItemViewTyp.shouldWaitInAnimation = true
            }
        }
        toServeItemViewTyp.lessonId = classId
        toServeItemViewTyp.title = lessonTitle
        toServeItemViewTyp.id = (module.id)
        toServeItemViewTyp.entityPos = index
        toServeItemViewTyp.nonLiveLesson = isNonLiveLesson
        toServeItemViewTyp.type = ("Test")

        // A single space is passed as the third argument of the test metadata.
        val mTest = " "
        toServeItemViewTyp.setMetaData(
            LessonActionKeys.getTestMetaData(
                resources,
                null,
                mTest,
                module.maxM.toString(),
                module.duration,
                module.qCount.toString(),
                module.qsAdded ?: 0
            )
        )
        // An empty stage becomes draft before the CTA is computed, so the CTA sees draft.
        if (module.stage == null || module.stage!!.isEmpty())
            module.stage = "draft"

        val curTime = module.curTime
        toServeItemViewTyp.cta = if (curTime == null) null
        else LessonActionKeys.getTestCta(true, resources, showAnalyticsData, curTime, module.availableFrom, module.stage, module.isPrelaunch ?: false)

        val clickTag =
            module.curTime?.let {
                LessonActionKeys.getTestClickTag(
                    false,
                    showAnalyticsData,
                    it,
                    module.availableFrom,
                    module.isPrelaunch ?: false
                )
            }
        val purchasedCourseModuleBundle = PurchasedCourseModuleBundle()
        purchasedCourseModuleBundle.courseId = courseId
        purchasedCourseModuleBundle.moduleId = module.id

        if (module.curTime != null) {
            val preLive =
                LessonActionKeys.isUnavailable(
                    module.stage,
                    module.availableFrom,
                    module.curTime!!,
                    module.isPrelaunch ?: false
                )
            // Replaces the CTA computed above.
            if (preLive) {
                purchasedCourseModuleBundle.isActive = false
                toServeItemViewTyp.cta = resources.getString(R.string.coming_soon)
            } else {
                purchasedCourseModuleBundle.isActive = isActive
            }
        } else {
            purchasedCourseModuleBundle.isActive = isActive
        }

        purchasedCourseModuleBundle.moduleName = lessonTitle
        purchasedCourseModuleBundle.courseName = courseName
        purchasedCourseModuleBundle.isLastEntity = isLastModule
        // Without curTime the tag is null and the test takes the pending branch; nothing here
        // asserts it.
        if (clickTag.equals(LessonActionKeys.testAnalysisTag(), true)) {
            purchasedCourseModuleBundle.clickTag = LessonActionKeys.testAnalysisTag()
            pendingModules -= 1
            toServeItemViewTyp.setAttempted(true)
            toServeItemViewTyp.miniAnalysis = module.miniAnalysis
            toServeItemViewTyp.seen = true

            toServeItemViewTyp.qCount = (module.qCount)
            purchasedCourseModuleBundle.isEntityAttempted = true

            if (nextLessonId != null) {
                if (module.id.equals(nextLessonId, true) && fromModule) {
                    purchasedCourseModuleBundle.isPremium = true
                    isPremiumModule = true
                } else
                    isPremiumModule = false
            }

            toServeItemViewTyp.purchasedCourseModuleBundle =
                purchasedCourseModuleBundle
        } else {

            toServeItemViewTyp.setAttempted(false)
            purchasedCourseModuleBundle.clickTag = (LessonActionKeys.testStartTag())
            purchasedCourseModuleBundle.order = nextOrder++
            toServeItemViewTyp.seen = false
            purchasedCourseModuleBundle.isEntityAttempted = false
            toServeItemViewTyp.purchasedCourseModuleBundle =
                purchasedCourseModuleBundle
            items.add(toServeItemViewTyp)
        }

        // Same coming soon rule as for quizzes.
        if (LessonActionKeys.isComingSoon(module.curTime ?: "", module.availableFrom)) {
            if (!(module.qsAdded != null && !(module.qsAdded != null &&
                        module.qsAdded == 0) && module.stage != LessonActionKeys.draftStage())
            ) {
                purchasedCourseModuleBundle.isComingSoon = true
            }
        }

        return toServeItemViewTyp
    }

    /**
     * Builds the item for every video-like type: auto-start marks, thumbnail, duration, download
     * state, CTA, course fields, live label and watch progress. Done or pending follows
     * isModuleCompleted, as for notes.
     */
    private fun createVideoItem(
        module: Entity,
        courseId: String?,
        courseName: String?,
        index: Int,
        isLastModule: Boolean,
        showAnalyticsData: ProgressModule?,
        isActive: Boolean,
        nextLessonId: String?,
        classId: String?,
        autoStartData: LessonAutoStartData?,
        fromModule: Boolean,
        hasAccess: Boolean,
        fromNonCourse: Boolean,
        isMasterclassseries: String?,
        parentType: String?,
        isMasterclassMultiplePlayer: Boolean
    ): VideoLessonItemViewType {
        val lessonTitle = if (!module.name.isNullOrEmpty()) module.name
        else if (!module.entityName.isNullOrEmpty()) module.entityName
        else ""
        val videoType = "Video"
        val videoItemViewType = VideoLessonItemViewType()

        if (autoStartData != null) {
            if (module.id == autoStartData.id) {
                videoItemViewType.shouldStart = true
            }
            if (autoStartData.isResume) {
                videoItemViewType.shouldShowResumeText = true
            }
            // fromModule carries createItemViewType's needsExternalStudyAnalysis.
            if (autoStartData.shouldWaitForAnalysisCompletion && fromModule) {
                videoItemViewType.shouldWaitInAnimation = true
            }
        }
        videoItemViewType.lessonId = classId
        videoItemViewType.title = lessonTitle
        videoItemViewType.id = module.id
        videoItemViewType.entityPos = index

        videoItemViewType.type = videoType

        // An empty thumbnail keeps the item's default.
        if (!(module.thumbnail.isNullOrEmpty()))
            videoItemViewType.thumbnail = module.thumbnail

        videoItemViewType.duration = LessonActionKeys.getDurationText(resources, module.duration)
        videoItemViewType.endTime = module.endTime
        videoItemViewType.nonLiveLesson = isNonLiveLesson
        videoItemViewType.availableForDownload =
            LessonActionKeys.isAvailableForDownload(hasAccess, module.availableForDownload)
        // Replaces the Video type set above, so every item from this builder carries Doubt Class
        // whatever the module type.
        videoItemViewType.type = ("Doubt Class")
        videoItemViewType.fromNonCourse = fromNonCourse
        // parentId takes the isMasterclassseries argument, which callers fill with a parent id or
        // an empty string.
        videoItemViewType.parentId = isMasterclassseries
        videoItemViewType.parentType = parentType

        val moduleId = module.id
        if (moduleId != null) {
            // Read per module id from downloadManager; a module without id keeps the defaults, and
            // setIsLicenseExpired records state 5.
            videoItemViewType.downloadState = LessonActionKeys.getDownloadState(downloadManager, moduleId)
            setIsLicenseExpired(videoItemViewType.downloadState)
            videoItemViewType.downloadProgress =
                LessonActionKeys.getDownloadProgress(downloadManager, moduleId)
        }
        // Read after the block, so it is the default state when the id is null.
        val componentType = videoItemViewType.downloadState
        videoItemViewType.downloadActions =
            LessonActionKeys.getDownloadActions(module.id, componentType)

        val curTime = module.curTime
        videoItemViewType.cta = if (curTime == null) null
        else LessonActionKeys.getVideoCta(true, resources, showAnalyticsData, curTime, module.availableFrom, module, hasAccess)

        val isEnrollmentOver = LessonActionKeys.isModuleCompleted(showAnalyticsData)

        val videoBundle = PurchasedCourseModuleBundle()

        // Non-course videos get fixed course ids and names, replaced by a second pair for the
        // multiple player; course videos keep the caller's id and name, with an empty item name
        // when it is null.
        if (fromNonCourse) {
            videoBundle.courseId = "dummy_course_id_for_masterclass"
            videoBundle.courseName = "MasterClass Series"
            videoItemViewType.courseName = "MasterClass Series"

            if (isMasterclassMultiplePlayer) {
                videoBundle.courseId = ("dummy_course_id_for_galvevan")
                videoBundle.courseName = ("Study Section Videos")
                videoItemViewType.courseName = ("Study Section Videos")
            }
        } else {
            videoBundle.courseId = courseId
            videoBundle.courseName = courseName
            videoItemViewType.courseName = if (courseName == null) "" else courseName
        }
        videoBundle.moduleId = module.id

        // Set after the CTA above, which saw the old stage.
        if (module.stage == null || module.stage!!.isEmpty()) {
            module.stage = "draft"
        }

        // Same availability rule as notes.
        if (module.curTime != null) {
            val isAvailable = LessonActionKeys.isVideoAvailable(
                module.curTime!!,
                module.availableFrom,
                module.isPrelaunch ?: false
            )
            if (!isAvailable) {
                videoBundle.isActive = false
            } else {
                videoBundle.isActive = (isActive)
            }
        } else {
            videoBundle.isActive = (isActive)
        }

        videoBundle.moduleName = lessonTitle
        videoBundle.lessonId = classId
        videoBundle.isFromLessons = true
        videoBundle.isFromNonCourse = fromNonCourse
        videoBundle.parentId = isMasterclassseries
        videoBundle.parentType = parentType
        videoBundle.clickTag = LessonActionKeys.videoClickTag()
        videoBundle.isLastEntity = isLastModule

        videoItemViewType.seen = (isEnrollmentOver)

        if (!module.description.isNullOrEmpty()) {
            videoItemViewType.description = module.description
        }

        // The live label needs a non-empty curTime; missing start or end times are sent as empty
        // strings.
        if (!module.curTime.isNullOrEmpty()) {
            val currentVideoModuleStatus = LessonStatusFactory.getLiveLabel(
                module.startTime ?: "",
                module.endTime ?: "",
                module.curTime!!,
                module.type ?: "",
                module.isLiveCurrently
            )
            videoItemViewType.tag = currentVideoModuleStatus

            val isCurrentLiveModule = currentVideoModuleStatus.equals("Live Now", true)
        }

        // Watch percent is set only for a module whose progress status is not complete and whose
        // watchProgress is positive. Example: 30 of 120 gives 0.25, stored as 25.
        if (showAnalyticsData != null && showAnalyticsData.status != "complete" && showAnalyticsData.videoEvent != null) {
            val watchProgress = showAnalyticsData.videoEvent!!.watchProgress
            val maxProgress = showAnalyticsData.videoEvent!!.maxProgress
            if (watchProgress != null && maxProgress != null && watchProgress > 0) {
                val watchPercent = watchProgress.toDouble() / maxProgress

                if (watchPercent > 0) {
                    videoItemViewType.watchProgress = (watchPercent * 100).toInt()
                }
            }
        }

        // Same pending rule as notes.
        if (!isEnrollmentOver) {
            videoBundle.order = nextOrder++
            videoBundle.isEntityAttempted = false
            videoItemViewType.purchasedCourseModuleBundle = videoBundle
            items.add(videoItemViewType)
        } else {
            pendingModules -= 1
            videoBundle.isEntityAttempted = true
            videoItemViewType.purchasedCourseModuleBundle = videoBundle

        }

        return videoItemViewType
    }

    /**
     * The OR keeps the flag once it is set.
     */
    private fun setIsLicenseExpired(downloadState: Int) {
        isLicenseExpired = downloadState == 5 || isLicenseExpired
    }

    /**
     * Derives title, tag text and the game and resume flags from the entity's lesson status, and
     * as a side effect sets currentStartTime and possibly isNonLiveLesson. The saved flag comes
     * from the entity when it has one, else from isSaved.
     */
    private fun buildLessonUiComponents(currentEntity: Entity?, lesson: Lesson? = null, isSaved: Boolean? = false): LessonUiComponents {
        val iconUrl = lesson?.properties?.iconUrl ?: ""
        var classTitle = ""
        val isEmpty = currentEntity?.isSaved ?: isSaved
        var showGameComponent = false
        var showResumeOption = false
        var tagText = ""

        // Without curTime or modules the components keep an empty title and false flags, and
        // currentStartTime is left alone.
        if (currentEntity?.curTime != null && currentEntity.modules != null) {

            val timings = LessonStatusFactory.getLessonStatus(
                currentEntity.isLive,
                currentEntity.startTime,
                currentEntity.availableFrom,
                currentEntity.endTime,
                currentEntity.curTime
            )

            // Name first, then entityName, then an empty string.
            classTitle = currentEntity.name.takeIf {
                !it.isNullOrEmpty()
            } ?: currentEntity.entityName.takeIf {
                !it.isNullOrEmpty()
            } ?: ""

            // An unmatched status leaves tag, flags and currentStartTime unchanged.
            when (timings.status) {
                "IS_LIVE" -> {
                    currentStartTime = timings.startTime
                    tagText = ""
                    showGameComponent = true
                }
                "WAS_LIVE" -> {
                    // The short date shown when the end day is not today.
                    val date = DateUtils3.formatDate(DateUtils3.parseDate(timings.endTime))
                    // endTime is read by fixed positions: year from 0 to 4, month from 5 to 7, day
                    // from 8 to 10; it is asserted non-null.
                    val day = timings.endTime!!.substring(8, 10)
                    val month = timings.endTime!!.substring(5, 7)
                    val year = timings.endTime!!.substring(0, 4)

                    tagText = if (DateUtils2.isToday(day, month, year)) {
                        resources.getString(R.string.today)
                    } else {
                        date
                    }
                    currentStartTime = timings.endTime
                    showResumeOption = true
                }
                "WILL_BE_LIVE" -> {
                    currentStartTime = timings.startTime
                    showGameComponent = true
                }
                "NON_LIVE_LESSON" -> {
                    currentStartTime = currentEntity.startTime
                }
                "NON_LIVE_NOT_AVAILABLE_LESSON" -> {
                    // The only place isNonLiveLesson becomes true.
                    isNonLiveLesson = true
                    currentStartTime = timings.startTime
                }
            }
        }

        return LessonUiComponents(
            classTitle,
            null,
            showGameComponent,
            showResumeOption,
            tagText,
            null,
            iconUrl,
            null,
            isEmpty
        )
    }

    /* Fetch the live status if lesson has started else return will be live status */
    val liveStatus: LessonLiveStatus
        get() = if (isNotYetAvailable()) LessonLiveStatus(null, null, false, buildProgressText(), true, isNonLiveLesson, currentStartTime.toString()) else buildUpcomingStatus()

    /* Status of a lesson that has not started yet */
    private fun buildUpcomingStatus(): LessonLiveStatus {

        // Difference between currentStartTime and the entity's curTime; both are asserted
        // non-null, so this runs only correctly after a build set them.
        val millisecondsToTime = currentStartTime?.let {
            DateUtils2.getTimeDifference(it, currentEntity!!.curTime!!)
        }!!
        // Up to one hour shows a countdown. Example: 1,500,000 ms gives the countdown text, while
        // 7,200,000 ms gives the date text instead.
        if (millisecondsToTime < 3600001L) { // count down
            val countDownText = formatCountdown(millisecondsToTime)
            return LessonLiveStatus(countDownText, millisecondsToTime, true, "", false, isNonLiveLesson, currentStartTime.toString())
        } else {
            var livetimer: String
            // Non-live lessons say when they become available, live ones when they go live; both
            // fill {date} with the formatted start time.
            if (isNonLiveLesson) {
                livetimer = resources.getString(R.string.lesson_will_be_avaialble_on)
                val formatedDate = LessonActionKeys.formatDate(currentStartTime!!)
                livetimer = livetimer.replace("{date}", formatedDate)
            } else {
                livetimer = resources.getString(R.string.lesson_will_be_live_on)
                val formatedDate = LessonActionKeys.formatDate(currentStartTime!!)
                livetimer = livetimer.replace("{date}", formatedDate)
            }
            return LessonLiveStatus(livetimer, millisecondsToTime, false, "", false, isNonLiveLesson, currentStartTime.toString())
        }
    }

    private fun formatCountdown(millisecondsToTime: Long): String {
        // Written on every call; the field holds only this pattern.
        timeFormat = "%02d : %02d"

        val countDownText =
            resources.getString(R.string.lesson_will_be_live)

        // Minutes within the hour and seconds within the minute. Example: 1,500,000 ms is 25
        // minutes and 0 seconds, so 25 : 00 fills {time}.
        val formatted = String.format(
            timeFormat,
            TimeUnit.MILLISECONDS.toMinutes(millisecondsToTime) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(millisecondsToTime)
            ), TimeUnit.MILLISECONDS.toSeconds(millisecondsToTime) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisecondsToTime))
        )

        return countDownText.replace("{time}", formatted)
    }

    /**
     * Example: 5 modules with 2 pending gives 3/5 followed by the modules-completed string.
     */
    private fun buildProgressText(): String {
        return if (pendingModules == 0)
            resources.getString(R.string.lesson_completed)
        else {
            StringBuilder().apply {
                append(totalModules - pendingModules)
                append("/")
                append(totalModules)
                append(" ")
                append(resources.getString(R.string.modules_completed))
            }.toString()
        }
    }

    /**
     * Returns a Single that fetches the update for one module and product when subscribed.
     */
    fun getModuleUpdates(
        productId: String,
        studentId: String,
        status: String,
        moduleId: String
    ): Single<ModuleUpdate> {
        // runBlocking holds the subscribing thread until purchaseRepo returns; entity id and type
        // are sent as null.
        return Single.fromCallable {
            runBlocking {
                purchaseRepo.getModuleUpdate(
                    entityId = null,
                    moduleId = moduleId,
                    productId = productId,
                    entityType = null,
                    studentId = studentId
                )
            }
        }
    }

    /**
     * Function to check if the given module of the class has been completed
     * @param response PurchasedCourseScheduleProgressResponse
     * @param classId String
     * @param moduleId String
     */
    private fun hasCompletedClassModule(
        response: PurchasedCourseScheduleProgressResponse,
        classId: String?,
        moduleId: String?
    ): Boolean {
        // hasCompletedModule is reset at the start of each call, so only a completed match in
        // this response makes it true. The break leaves only the current section's loop.
        hasCompletedModule = false
        // Scans every section for moduleId, ignoring case; unlike updateCompletionLists, only
        // complete counts, also compared ignoring case.
        val currentProgress = response.data.classes
        if (currentProgress.sections != null) {
            for (section in currentProgress.sections!!) {
                if (section.modules != null) {
                    for (progressModule in section.modules!!) {
                        if (progressModule.id.equals(moduleId, true) && progressModule.status != null) {
                            if (progressModule.status!!.equals("complete", true)) {
                                hasCompletedModule = true
                                break
                            }
                        }
                    }
                }
            }
        }
        return hasCompletedModule
    }

    /**
     * The response for a lesson opened outside a course page, from a subject of the course
     * courseId: the course is the lesson's parent and the subject its parent type, auto-start is
     * looked for when forceCompleteFlag is set, and a demo lesson stays a demo class. title names
     * the lesson when its details carry no name.
     */
    private fun buildNonCourseResponse(
        lessonId: String?,
        response: OnGetLessonDetailsForNonCourseEntities?,
        nonCourseProgress: GetLessonProgress,
        nonCourseFeedback: Feedbacks?,
        title: String?,
        subjectId: String?,
        courseId: String?,
        bookmarkFlag: Boolean,
        forceCompleteFlag: Boolean,
        isDemo: Boolean
    ): LessonResponse {
        // Set first; the inner build replaces it when the lesson data carries its own flag.
        reminderFlag = bookmarkFlag
        val properties = response?.data?.lesson?.properties
        // The details object is changed in place, so the title also reaches createLessonEntity.
        if (properties != null && properties.name.isNullOrEmpty() && !title.isNullOrEmpty()) {
            properties.name = title
        }
        // nextLessonId is null, so auto-start takes the no-startId path; study analysis is off and
        // it is not a multiple player.
        val lessonResponse = buildNonCourseResponse(
            lessonId, response, nonCourseProgress, null, nonCourseFeedback, forceCompleteFlag,
            false, courseId, subjectId, false
        )
        // Applied after the build, so the builders wrote only the entity's demo flag into bundles;
        // the combined flag stays for later reads.
        isDemoClass = isDemoClass || isDemo
        return lessonResponse
    }

    /** The product a lesson pitches, with the same promotion query as the lesson's own product. */
    suspend fun getProductDetails(productId: String): ProductResponseModel =
        fetchProductPromotion(productId, getPromotionQueryJson()) ?: ProductResponseModel()
}
