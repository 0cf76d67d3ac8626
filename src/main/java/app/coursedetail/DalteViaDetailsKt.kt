/*
 * Renders a course details page as a scrolling list with an overlaid bottom action area, and sends
 * analytics events for visits and clicks on it. DalteViaDetailsPage lays out optional sections
 * from a DalteViaPageUiModel, each only when its data is present. It routes clicks to navigation,
 * dialogs, caller callbacks and the tracking functions below. Each tracking function fills one
 * attributes object and hands a single event to Analytics.trackEvent. The composable stores its
 * model in the file-level uiModel, which trackCurriculumClick reads, so that function needs the
 * page to have been composed first.
 */
package app.coursedetail

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import app.zaltetia.ui.RequestCallbackDialog
import app.faq.CouponList
import app.faq.FaqSection
import com.dornerio.tbapp.models.passes.models.FaqItem
import app.daltevia.DalteViaViewModel
import obredex.coursedetails.DalteViaPageUiModel
import analytics.payment.AddressDetailsState
import app.eventattributes.CallbackRequestAttributes
import analytics.payment.CourseEnrollmentAttributes
import app.eventattributes.ExamEventState
import analytics.payment.GenericEventState
import app.eventattributes.DalteViaVisitAttributes
import app.lessons.FreeLessonsRow
import app.pricing.PlanPriceCard
import app.selectmodule.SelectModule
import diffcallback.SyriLinViewModel
import app.ui.OutlinedActionButton
import app.download.DateFormatter
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CurriculumViewedEvent
import com.dornerio.tbapp.analytics.analytics_events.EntityExploredEvent
import com.dornerio.tbapp.analytics.analytics_events.FaqClickedEvent
import com.dornerio.tbapp.analytics.analytics_events.LessonClickedEvent
import com.dornerio.tbapp.analytics.analytics_events.RequestCallbackClickedEvent
import com.dornerio.tbapp.analytics.analytics_events.DalteViaVisitedEvent
import com.dornerio.tbapp.models.params.PurchasedCourseActivityParams
import com.dornerio.tbapp.models.bralara.faculty.individualEducator.LessonModel
import com.dornerio.tbapp.payment.PaymentModule
import com.dornerio.tbapp.bralara.ui.course.promotedLessons.SuperPromotedVideoLessonActivity
import com.dornerio.tbapp.bralara.ui.alnolia.AlnoLiaActivity
import kotlinx.coroutines.launch

// Page model of the last composed details page; read by the FAQ analytics event.
private lateinit var uiModel: DalteViaPageUiModel

/**
 * Builds the page as a LazyColumn of sections under a Box whose second child is pinned to the
 * bottom. Each section is emitted only when its part of the model is non-null, and some also need
 * a non-empty list. Buy, enroll and profile clicks go to the caller's callbacks; every other click
 * is handled here. The context must be an AppCompatActivity for a callback request to work,
 * because it is cast to one.
 */
@Composable
fun DalteViaDetailsPage(
    dalteViaPageUiModel: DalteViaPageUiModel,
    courseId: String,
    listState: LazyListState,
    fragmentManager: FragmentManager,
    from: String,
    viewModel: DalteViaViewModel,
    obreDexLandingSharedViewModel: SyriLinViewModel,
    onBuyClick: (String, String) -> Unit,
    onEnrollNowClick: (String) -> Unit,
    onViewProfileClick: (String) -> Unit,
    onFaqExpanded: () -> Unit
) {
    // This assignment runs on every recomposition, so uiModel always holds the model most recently
    // passed in; trackCurriculumClick depends on it.
    uiModel = dalteViaPageUiModel
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Keyed on Unit, this runs once when the page enters composition and does not rerun when a new
    // model arrives, so the visit event carries the first model's values. Missing ids and names
    // are sent as empty strings.
    LaunchedEffect(key1 = Unit) {
        trackPurchase(
            goalId = dalteViaPageUiModel.goalInfo?.goalId ?: "",
            goalName = dalteViaPageUiModel.goalInfo?.goalName ?: "",
            source = dalteViaPageUiModel.courseInfo?.id ?: "",
            sourceTitle = dalteViaPageUiModel.courseInfo?.name ?: "",
            productId = from,
            isBundle = false,
            context = context
        )
    }
    // Children of a Box are drawn in order, so the bottom action area is drawn over the list.
    Box {
        // The 150.dp bottom padding lets the last list items scroll up past the action area that
        // overlays the bottom of the screen.
        LazyColumn(
            state = listState,
            contentPadding = PaddingValues(bottom = 150.dp)
        ) {
            // The faculty item appears only when courseInfo and its facultyGroup are both
            // non-null, so the courseInfo!! inside the profile click cannot fail. Without goalInfo
            // the profile event is skipped, but onViewProfileClick is still called.
            dalteViaPageUiModel.courseInfo?.facultyGroup?.let { group ->
                item {
                    CourseGroupItem(
                        group = group,
                        fragmentManager = fragmentManager,
                        onViewProfileClick = { id ->
                            dalteViaPageUiModel.goalInfo?.let { goal ->
                                trackEntityExplored(
                                    courseName = dalteViaPageUiModel.courseInfo!!.name,
                                    goalName = goal.goalName,
                                    context = context,
                                    category = "FacultyViewProfile",
                                    clickText = "View Profile"
                                )
                            }
                            onViewProfileClick(id)
                        }
                    )
                }
            }
            item {
                Surface {
                    // The tab row is fixed with Overview selected. Tapping a tab never changes the
                    // selection; it only tracks the click and, for Syllabus, scrolls the list.
                    TabRow(
                        selectedTabIndex = 0,
                        backgroundColor = MaterialTheme.colors.surface,
                        contentColor = MaterialTheme.colors.primary
                    ) {
                        Tab(
                            selected = true,
                            onClick = {
                                dalteViaPageUiModel.goalInfo?.let { goal ->
                                    dalteViaPageUiModel.courseInfo?.let { course ->
                                        trackEntityExplored(
                                            courseName = course.name,
                                            goalName = goal.goalName,
                                            context = context,
                                            category = "OverviewClicked",
                                            clickText = "Overview"
                                        )
                                    }
                                }
                            },
                            modifier = Modifier.height(48.dp),
                            selectedContentColor = MaterialTheme.colors.primary,
                            unselectedContentColor = MaterialTheme.colors.onSurface
                        ) {
                            Text(text = "Overview")
                        }
                        Tab(
                            selected = false,
                            onClick = {
                                // Jumps to the syllabus section of the list
                                coroutineScope.launch {
                                    // The index counts list items from the top, including the
                                    // optional ones, so adding or removing items above changes
                                    // which item this scroll reaches.
                                    listState.animateScrollToItem(5)
                                }
                                dalteViaPageUiModel.goalInfo?.let { goal ->
                                    dalteViaPageUiModel.courseInfo?.let { course ->
                                        trackEntityExplored(
                                            courseName = course.name,
                                            goalName = goal.goalName,
                                            context = context,
                                            category = "SyllabusClicked",
                                            clickText = "Syllabus"
                                        )
                                    }
                                }
                            },
                            modifier = Modifier.height(48.dp),
                            selectedContentColor = MaterialTheme.colors.primary,
                            unselectedContentColor = MaterialTheme.colors.onSurface
                        ) {
                            Text(text = "Syllabus")
                        }
                    }
                }
            }
            // The purchase item receives courseInfo, goalInfo and the shared view model; goalInfo
            // may still be null here.
            if (dalteViaPageUiModel.courseInfo != null) {
                item {
                    PurchaseInfoItem(
                        dalteViaPageUiModel.courseInfo,
                        dalteViaPageUiModel.goalInfo,
                        obreDexLandingSharedViewModel
                    )
                }
            }
            // A non-null but empty lesson list adds neither the header nor the row.
            dalteViaPageUiModel.freeDemoLessons?.let { lessons ->
                if (lessons.isNotEmpty()) {
                    item { FreeClassesHeader() }
                    item {
                        // A lesson click needs the module id, goalInfo, the goal id and the lesson
                        // id all non-null. If any is missing, nothing happens: no event and no
                        // navigation. Otherwise two events are sent, and then the video lesson
                        // screen opens with the source "class".
                        FreeLessonsRow(
                            lessons = lessons,
                            onLessonClick = { lesson: LessonModel ->
                                lesson.getModuleId()?.let { moduleId ->
                                    dalteViaPageUiModel.goalInfo?.let { goal ->
                                        goal.goalId?.let { goalId ->
                                            lesson.getId()?.let { lessonId ->
                                                trackEntityExplored(
                                                    courseName = dalteViaPageUiModel.courseInfo?.name ?: "null",
                                                    goalName = goal.goalName,
                                                    context = context,
                                                    category = "FreeClassClicked",
                                                    clickText = lesson.getLessonName()
                                                )
                                                trackLessonClick(lesson, dalteViaPageUiModel, courseId, context)
                                                SuperPromotedVideoLessonActivity.start(
                                                    context,
                                                    goalId,
                                                    courseId,
                                                    moduleId,
                                                    lessonId,
                                                    "class"
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            }
            // The syllabus block adds a header, one item per syllabus entry and a closing button.
            // Unlike the lesson and coupon blocks, it is shown even when the list is empty.
            dalteViaPageUiModel.syllabus?.let { courseIndexItems ->
                item { CurriculumHeader() }
                items(courseIndexItems.size) { index ->
                    Log.d("COURSE_INDEX", index.toString())
                    SubjectList(
                        modifier = Modifier.padding(
                            start = 16.dp,
                            end = 16.dp,
                            bottom = 12.dp
                        ),
                        subjects = courseIndexItems[index]
                    )
                }
                item {
                    // Tapping sends the context and the first syllabus entry to SelectModule, then
                    // records an entity-explored event and a curriculum-viewed event. Missing
                    // course or goal names go out as the literal text "null".
                    OutlinedActionButton(
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp),
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp),
                        "View Full Curriculum",
                        onClick = {
                            SelectModule.sendSelectChannelData(
                                Pair(context, dalteViaPageUiModel.syllabus!![0])
                            )
                            trackEntityExplored(
                                courseName = dalteViaPageUiModel.courseInfo?.name ?: "null",
                                goalName = dalteViaPageUiModel.goalInfo?.goalName ?: "null",
                                context = context,
                                category = "ViewFullCurriculum",
                                clickText = "View Full Curriculum"
                            )
                            trackExamClick(context, courseId, dalteViaPageUiModel)
                        }
                    )
                }
            }
            // Coupons show only for a non-empty list. Applying a coupon opens AlnoLiaActivity with
            // that code and the source "super_course", and does nothing when the goal id is null.
            dalteViaPageUiModel.coupons?.let { courseList ->
                if (courseList.isNotEmpty()) {
                    item { CouponsHeader() }
                    item {
                        CouponList(
                            list = courseList,
                            onApplyCouponClick = { couponCode: String ->
                                dalteViaPageUiModel.goalInfo?.goalId?.let { goalId ->
                                    AlnoLiaActivity.start(
                                        context,
                                        goalId,
                                        couponCode = couponCode,
                                        from = "super_course"
                                    )
                                }
                            }
                        )
                    }
                }
            }
            // The callback item depends on planInfo being present, although its click reads only
            // goalInfo.
            if (dalteViaPageUiModel.planInfo != null) {
                item {
                    CallBackScreen(
                        Modifier.padding(start = 16.dp, top = 48.dp, end = 16.dp),
                        viewModel
                    ) {
                        // This cast throws ClassCastException if the composition's context is not
                        // an AppCompatActivity. The activity's fragment manager is needed to show
                        // the dialog.
                        val activity = context as AppCompatActivity
                        // The dialog opens only when goalInfo has both a curriculum and a callback
                        // source. goalInfo is non-null inside these lets, so the !! calls below
                        // hold.
                        dalteViaPageUiModel.goalInfo?.curriculum?.let { item ->
                            dalteViaPageUiModel.goalInfo?.callbackSource?.let { source ->
                                RequestCallbackDialog.newInstance(
                                    item,
                                    dalteViaPageUiModel.goalInfo?.goalId,
                                    dalteViaPageUiModel.goalInfo?.goalName,
                                    source
                                ).show(activity.supportFragmentManager, "RequestCallbackFragment")
                                // The goal id and goal name are passed into the courseId and
                                // planId parameters, which sendCourseClick stores as goalId and
                                // goalName.
                                trackCourseClick(
                                    dalteViaPageUiModel.goalInfo!!.goalId,
                                    dalteViaPageUiModel.goalInfo!!.goalName,
                                    activity
                                )
                            }
                        }
                    }
                }
            }
            // Expanding the FAQ tracks an entity-explored event before calling the caller's
            // onFaqExpanded. An index change goes to trackCurriculumClick with the new index.
            dalteViaPageUiModel.faqInfo?.let { faqInfo ->
                item {
                    FaqSection(
                        faqs = faqInfo.faqs,
                        onFAQExpanded = {
                            trackEntityExplored(
                                courseName = dalteViaPageUiModel.courseInfo?.name ?: "null",
                                goalName = dalteViaPageUiModel.goalInfo?.goalName ?: "null",
                                context = context,
                                category = "FAQClicked",
                                clickText = "Frequently Asked Questions"
                            )
                            onFaqExpanded()
                        },
                        onIndexChanged = {
                            trackCurriculumClick(it, context)
                        }
                    )
                }
            }

        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.BottomCenter)
        ) {
            // showAddCourse is nullable, so only an explicit true shows the button and null hides
            // it like false. The same holds for showStartLearning below.
            if (dalteViaPageUiModel.showAddCourse == true) {
                ActionTextButton(text = "Add Course") {
                    onEnrollNowClick(courseId)
                }
            }
            if (dalteViaPageUiModel.showStartLearning == true) {
                ActionTextButton(text = "Start Learning") {
                    // Start Learning builds purchase params from the course id and name, using an
                    // empty title when courseInfo is null, and hands them with the context to
                    // PaymentModule.
                    val params = PurchasedCourseActivityParams()
                    params.productId = courseId
                    params.productTitle =
                        dalteViaPageUiModel.courseInfo?.name ?: ""
                    PaymentModule.initPaymentChannel(
                        Pair(context, params)
                    )
                }
            }
            // The price card gets the plan id as goal, a fixed product id and onBuyClick
            // unchanged, so buy handling stays with the caller.
            dalteViaPageUiModel.planInfo?.let { goal ->
                PlanPriceCard(
                    goal = goal.planId,
                    goalId = dalteViaPageUiModel.goalInfo?.goalId,
                    goalName = dalteViaPageUiModel.goalInfo?.goalName,
                    productId = "ZalteTia Course",
                    onEnrollNowClick = onBuyClick
                )
            }
        }
    }
}

/**
 * Forwards its arguments to sendCourseClick unchanged.
 */
fun trackCourseClick(courseId: String?, planId: String?, activity: AppCompatActivity?) {
    sendCourseClick(courseId = courseId, planId = planId, activity = activity)
}

/**
 * Public entry for the visit event; forwards every argument to sendPurchaseEvent.
 */
fun trackPurchase(
    goalId: String?,
    goalName: String?,
    source: String?,
    sourceTitle: String?,
    productId: String?,
    isBundle: Boolean,
    context: Context?
) {
    sendPurchaseEvent(
        goalId = goalId,
        goalName = goalName,
        source = source,
        sourceTitle = sourceTitle,
        isBundle = isBundle,
        productId = productId,
        context = context
    )
}

/**
 * Sends a request-callback click event with screen "ZalteTiaCourse". Its goalId is the courseId
 * argument and its goalName is the planId argument. The activity is passed on as the tracking
 * context.
 */
private fun sendCourseClick(courseId: String?, planId: String?, activity: AppCompatActivity?) {
    val index = CallbackRequestAttributes()
    index.goalId = courseId
    index.goalName = planId
    index.screen = "ZalteTiaCourse"
    Analytics.trackEvent(RequestCallbackClickedEvent(index), activity)
}

/**
 * Sends an FAQ-clicked event with the given index plus goal and course values read from uiModel
 * rather than from a parameter. Because uiModel is lateinit, calling this before
 * DalteViaDetailsPage has run throws UninitializedPropertyAccessException. Missing values become
 * empty strings.
 */
fun trackCurriculumClick(
    index: Int,
    context: Context
) {
    val index2 = GenericEventState()
    index2.faqIndex = index
    index2.goalId = uiModel.goalInfo?.goalId ?: ""
    index2.goalName = uiModel.goalInfo?.goalName ?: ""
    index2.courseName = uiModel.courseInfo?.name ?: ""
    index2.screen = "ZalteTiaCourse"
    Analytics.trackEvent(FaqClickedEvent(index2), context)
}

/**
 * Fills a visit attributes object from the arguments exactly as given, nulls included, and sends a
 * visited event.
 */
private fun sendPurchaseEvent(
    goalId: String?,
    goalName: String?,
    source: String?,
    sourceTitle: String?,
    productId: String?,
    isBundle: Boolean,
    context: Context?
) {
    // This event's screen value is "ZalteTia Course", set separately from the
    // "ZalteTiaCourse" used by the other events here.
    val index = DalteViaVisitAttributes()
    index.goalId = goalId
    index.goalName = goalName
    index.source = source
    index.sourceTitle = sourceTitle
    index.isBundle = isBundle
    index.screen = "ZalteTia Course"
    index.productId = productId
    Analytics.trackEvent(DalteViaVisitedEvent(index), context)
}

/**
 * Sends a lesson-clicked event. The subscription flag is false when goalInfo or its goal id is
 * null; otherwise DateFormatter.isGoalActive decides it.
 */
fun trackLessonClick(
    lesson: LessonModel,
    goalMeta: DalteViaPageUiModel,
    courseId: String,
    context: Context
) {
    val isLive = goalMeta.goalInfo?.goalId?.let { DateFormatter.isGoalActive(it) } ?: false
    val index = CourseEnrollmentAttributes()
    // The module id is preferred. A lesson with module "m1" and id "l9" is logged with lessonId
    // "m1"; "l9" is used only when the module id is null.
    index.lessonId = lesson.getModuleId() ?: lesson.getId()
    index.lessonName = lesson.getLessonName()
    index.instructorName = lesson.getInstructorName()
    index.courseId = courseId
    index.courseName = goalMeta.courseInfo?.name ?: ""
    index.isSubscribed = isLive
    index.lessonType = "Video"
    // The lesson name is sent both as lessonName and as clickText.
    index.clickText = lesson.getLessonName()
    index.screen = "ZalteTiaCourse"
    Analytics.trackEvent(LessonClickedEvent(index), context)
}

/**
 * Sends one entity-explored event tagged "zaltetia_entity_explored", with the category naming
 * which control was tapped.
 */
fun trackEntityExplored(
    courseName: String,
    goalName: String,
    context: Context,
    category: String,
    clickText: String?
) {
    val index = AddressDetailsState()
    index.category = category
    // The screen value joins three parts with "~". For example, course "Maths" and goal "SSC" give
    // "ZalteTiaCourse~Maths~SSC".
    index.screen = "ZalteTiaCourse~$courseName~$goalName"
    index.clickText = clickText
    Analytics.trackEvent(EntityExploredEvent(index, "zaltetia_entity_explored"), context)
}

/**
 * Sends a curriculum-viewed event for the View Full Curriculum button. isSubscribed is worked out
 * the same way as in trackLessonClick.
 */
fun trackExamClick(context: Context, courseId: String, dalteViaPageUiModel: DalteViaPageUiModel) {
    val isLive = dalteViaPageUiModel.goalInfo?.goalId?.let { DateFormatter.isGoalActive(it) } ?: false
    val index = ExamEventState()
    index.goalId = dalteViaPageUiModel.goalInfo?.goalId ?: ""
    index.goalName = dalteViaPageUiModel.goalInfo?.goalName ?: ""
    // A null goalInfo makes the string template produce "ZalteTiaExam-null", while goalId and
    // goalName fall back to "".
    index.screen = "ZalteTiaExam-${dalteViaPageUiModel.goalInfo?.goalName}"
    index.isSubscribed = isLive
    index.courseId = courseId
    index.courseName = dalteViaPageUiModel.courseInfo?.name ?: ""
    Analytics.trackEvent(CurriculumViewedEvent(index), context)
}
