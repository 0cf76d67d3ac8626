/*
 * Builds the scrollable profile page for one educator and sends analytics events as parts of it
 * are shown or tapped. IndividualEducatorPage walks the entries of IndividualEducatorState in
 * their given order and turns each entry type into one or more LazyColumn rows. A PlanPriceCard is
 * drawn on top of the list at the bottom. The smaller composables (HighlightsSection, ReviewsRow,
 * MarketingPitches, LessonRow) render single sections. The private track* helpers each build an
 * attributes object, wrap it in an event and pass it to Analytics.trackEvent with the caller's
 * Context.
 */
package app.coaching.join

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.textfield.isDarkTheme
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickEvent
import com.dornerio.tbapp.analytics.analytics_events.EducatorLessonClickedEvent
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent
import com.dornerio.tbapp.analytics.analytics_events.GenericExploreEvent
import com.dornerio.tbapp.analytics.analytics_events.SpecificExploreEvent
import com.dornerio.tbapp.analytics.analytics_events.StudentExploredEvent
import com.dornerio.tbapp.models.bralara.faculty.GoalFacultyMarketingPitch
import com.dornerio.tbapp.models.bralara.faculty.individualEducator.LessonModel
import com.dornerio.tbapp.models.bralara.ui.fragments.courses.allCourses.LormeRexModel
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.bralara.R
import com.dornerio.tbapp.bralara.ui.course.miveRo.DalteViaActivity
import com.dornerio.tbapp.bralara.ui.course.promotedLessons.SuperPromotedVideoLessonActivity
import components.AnnotatedSectionHeader
import app.pricing.PlanPriceCard
import app.listitems.SectionHeader
import lormerex.LormeRexCard
import dorrivex.models.EducatorCourses
import educators.models.EducatorProfile
import educatormodel.LessonList
import app.purchase.models.PitchData
import app.purchase.models.PurchaseState
import educatormodel.ReviewsData
import app.educator.state.IndividualEducatorState
import dorrivex.IndividualEducatorViewModel
import analytics.payment.AddressDetailsState
import eventattributes.AnalyticsEventBAttributesBuilder
import analytics.payment.CustomScreenVisitAttributes
import analytics.payment.CourseEnrollmentAttributes
import app.html.HtmlBuilder
import java.util.regex.Pattern
import educators.PopularEducatorsSectionModel
import theme.countTextStyle
import theme.freeLabelColor
import theme.sectionTitleStyle
import theme.subtitleTextColor
import theme.titleSmall

/**
 * Row order follows uiModel.items() exactly, and a null list shows nothing. Each branch decides on
 * its own whether to emit rows, so an entry can add zero, one or many rows. Follow, lesson and
 * course taps run their analytics before doing their main work. Buy and intro taps are passed
 * straight through to the caller's callbacks.
 */
@Composable
fun IndividualEducatorPage(
    viewModel: IndividualEducatorViewModel,
    uiModel: IndividualEducatorState,
    educatorCourses: EducatorCourses? = null,
    educatorId: String,
    goalId: String,
    listState: LazyListState,
    from: String,
    onClickWatchIntro: (String) -> Unit,
    onBuyNowClick: (String, String) -> Unit,
    onViewMore: (String, String) -> Unit,
) {
    // The Context is read once here and captured by every click lambda and LaunchedEffect below,
    // for both navigation and Analytics.trackEvent.
    val context = LocalContext.current

    Box {
        // The 140dp bottom padding adds scroll space under the last row, so content can be
        // scrolled up past the area where the bottom-aligned PlanPriceCard is drawn over the list.
        LazyColumn(
            state = listState,
            contentPadding = PaddingValues(bottom = 140.dp)
        ) {
            uiModel.items()?.forEach { entry ->
                when (entry) {

                    is EducatorProfile -> item {
                        // LaunchedEffect(Unit) runs when this row enters composition. A LazyColumn
                        // disposes rows that scroll out of view, so scrolling the profile away and
                        // back can send the event again. isFollowed is true only for
                        // PurchaseState.Purchased.
                        LaunchedEffect(Unit) {
                            trackEvent(
                                goalId = goalId,
                                goalName = uiModel.goal()?.name ?: "empty goal name",
                                facultyName = uiModel.faculty()?.name ?: "empty faculty name",
                                from = from,
                                isFollowed = uiModel.purchase() is PurchaseState.Purchased,
                                context = context,
                            )
                        }
                        // If faculty() is null, this row stays empty: no card is shown and
                        // trackEducatorView never fires. trackEvent above still fires, with the
                        // "empty faculty name" text.
                        with(uiModel) {
                            faculty()?.let { facultyData ->
                                EducatorCard(
                                    educator = facultyData,
                                    purchase = purchase(),
                                    goal = goal(),
                                    imageSize = 60,
                                    onFollowCLicked = {
                                        viewModel.followEducator(it, educatorId)
                                        if (it) {
                                            // Both the generic and the specific explore events are
                                            // sent for each follow change, and only the last
                                            // argument differs ("follow" or "unfollow").
                                            // followEducator is called first, with the new state
                                            // and this page's educatorId.
                                            trackExploreGeneric(uiModel, context, "SuperTeacherFollowed", "follow")
                                            trackExploreSpecific(uiModel, context, "SuperTeacherFollowed", "follow")
                                        } else {
                                            trackExploreGeneric(uiModel, context, "SuperTeacherFollowed", "unfollow")
                                            trackExploreSpecific(uiModel, context, "SuperTeacherFollowed", "unfollow")
                                        }
                                    },
                                    onClickWatchIntro = onClickWatchIntro,
                                    onBuyNowClick = onBuyNowClick,
                                )

                                // This is placed inside the faculty let block, so the screen-visit
                                // event depends on faculty data being present when this row
                                // composes.
                                LaunchedEffect(Unit) {
                                    trackEducatorView(uiModel, context)
                                }
                            }
                        }
                    }

                    is LessonList -> {
                        // An empty lesson list adds no header and no row, so the section
                        // disappears entirely.
                        if (entry.lessons().isNotEmpty()) {
                            item {
                                AnnotatedSectionHeader(
                                    buildAnnotatedString {
                                        append("Watch ")
                                        withStyle(SpanStyle(color = freeLabelColor)) {
                                            append("Free")
                                        }
                                        // The name is interpolated directly, so a null faculty
                                        // name shows up as the text "null".
                                        append(" Lessons from ${uiModel.faculty()?.name} sir")
                                    }
                                )
                            }

                            item {
                                LessonRow(
                                    list = entry.lessons(),
                                    onClick = { lesson ->
                                        lesson.moduleId?.let { moduleId ->
                                            lesson.id?.let { lessonId ->
                                                trackLessonClick(
                                                    lesson = lesson,
                                                    goalId = goalId,
                                                    instructorID = educatorId,
                                                    goalName = uiModel.goal()?.name ?: "",
                                                    context = context,
                                                )
                                                // Navigation and the click event happen only when
                                                // both moduleId and id are non-null. A lesson
                                                // missing either one does nothing when tapped.
                                                SuperPromotedVideoLessonActivity.start(
                                                    context, goalId, educatorId, moduleId, lessonId, "promotionalEntity"
                                                )
                                            }
                                        }
                                    }
                                )
                            }
                        }
                    }

                    // Courses come from the separately passed educatorCourses, not from the list entry
                    is EducatorCourses -> {
                        // If educatorCourses or its courses() is null, this entry adds no header
                        // and no cards.
                        educatorCourses?.courses()?.let { courses ->
                            item {
                                SectionHeader("Courses by ${uiModel.faculty()?.name} sir")
                            }

                            // Lazy list keys must be unique, so two courses with the same id would
                            // make the LazyColumn throw. Each course is turned into a
                            // LormeRexModel. The fourth argument is always the empty string, and
                            // the goalId of this page is attached to every course.
                            items(courses, key = { course -> course.id }) { course ->
                                val model = LormeRexModel(
                                    course.id,
                                    course.name,
                                    course.image,
                                    "",
                                    course.price,
                                    course.duration,
                                    goalId,
                                )

                                // Tapping a course sends a generic explore event labelled
                                // "CourseClicked", with the course name as the moduleId value. It
                                // then opens DalteViaActivity for that course id and goal.
                                LormeRexCard(
                                    model,
                                    Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
                                    uiModel.goal()?.name ?: "",
                                    onClick = {
                                        trackExploreGeneric(uiModel, context, "CourseClicked", course.name)
                                        DalteViaActivity.start(
                                            context, course.id, goalId, "ZalteTia Individual Educator"
                                        )
                                    }
                                )
                            }
                        }
                    }

                    is ReviewsData -> {
                        // The header is added whenever the entry is present, even when reviews()
                        // is empty.
                        item {
                            SectionHeader("Student Reviews")
                        }

                        item {
                            ReviewsRow(entry)
                            LaunchedEffect(Unit) {
                                trackExploreGeneric(uiModel, context, "StudentReviewsExplored", "Student Reviews")
                            }
                        }
                    }

                    is PopularEducatorsSectionModel -> {
                        // Both a null list and an empty list skip the header and the row.
                        if (!entry.items.isNullOrEmpty()) {
                            item {
                                SectionHeader("Similar Educators")
                            }

                            item {
                                SimilarEducatorsSection(entry, goalId)
                                LaunchedEffect(Unit) {
                                    trackExploreGeneric(uiModel, context, "SimilarEducatorsCardExplored", "Similar Educators")
                                }
                            }
                        }
                    }

                    is PitchData -> item {
                        PitchList(entry, onBuyNowClick)
                    }
                }
            }
        }

        // Bottom CTA Button
        if (uiModel.purchase() is PurchaseState.Loaded) {
            // Two conditions must hold for the card to appear: the purchase state is Loaded, and
            // the item's subscriptionInfo has a non-null title. If either is missing, no bottom
            // card is drawn.
            val itemData = uiModel.purchase()?.item

            itemData?.subscriptionInfo?.getTitle()?.let {
                PlanPriceCard(
                    it,
                    uiModel.goal()?.id,
                    uiModel.goal()?.name,
                    Modifier.align(Alignment.BottomCenter),
                    onBuyNowClick = onBuyNowClick,
                )
            }
        }
    }
}

/**
 * Shows a "Highlights" heading above HTML rendered in a WebView. Content after a pagebreak marker
 * is hidden behind a "Read More" link. Tapping the link removes the marker from the stored text,
 * which triggers a recomposition. The WebView update then reruns with the full text, and because
 * the marker is gone, showReadMore becomes false and the link disappears.
 */
@Composable
fun HighlightsSection(achievement: String) {

    var showReadMore by remember { mutableStateOf(false) }
    // This holds the text actually rendered. Read More changes only this copy, never the caller's
    // achievement string.
    var achievementText = remember { mutableStateOf(achievement) }
    val darkTheme = isDarkTheme()

    Row(
        modifier = Modifier.padding(start = 2.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_start_yellow_circle),
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )

        Spacer(modifier = Modifier.width(8.dp))

        Text(
            text = "Highlights",
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.onSurface,
            style = sectionTitleStyle
        )
    }

    Spacer(modifier = Modifier.height(12.dp))

    // factory creates the WebView once, with layout params that fill the width and wrap the
    // content height and with JavaScript enabled. update runs on first composition and again
    // whenever the state it reads changes.
    AndroidView(
        factory = {
            try {
                WebView(it).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    settings.javaScriptEnabled = true
                }
            } catch (e: Exception) {
                WebView(it).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    settings.javaScriptEnabled = true
                }
            }
        },
        modifier = Modifier.wrapContentHeight().padding(end = 2.dp),
        update = {
            // Text after the page break stays hidden until "Read More" is tapped
            val showReadMoreBtn = achievementText.value.contains("<pagebreak></pagebreak>", ignoreCase = true)
            showReadMore = showReadMoreBtn

            val bodyText = if (showReadMoreBtn) {
                // Worked example: for "A<pagebreak></pagebreak>B", indexOf finds the opening tag
                // at 1, so only "A" is rendered. The case-insensitive contains check before this
                // guarantees the index is not -1.
                achievementText.value.let { text -> text.substring(0, text.indexOf("<pagebreak>", ignoreCase = true)) }
            } else {
                achievementText.value
            }

            val header = "<body style=\"margin: 0; padding: 0\">"
            val modifiedText = bodyText.stripListItemAttributes()
            val html = HtmlBuilder.buildHtml(it.context, modifiedText)

            it.loadDataWithBaseURL("", html, "text/html", "utf-8", null)
        }
    )

    // showReadMore is set inside the WebView update, so the link appears only after update has run
    // on the text at least once.
    if (showReadMore) {
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = "Read More",
            modifier = Modifier.clickable {
                // Every "<pagebreak></pagebreak>" is removed in a case-insensitive way, so the
                // full text is shown on the next update, with no further truncation.
                achievementText.value = achievementText.value.replace("<pagebreak></pagebreak>", "", ignoreCase = true)
            },
            color = MaterialTheme.colors.secondary,
            style = sectionTitleStyle
        )
    }
}

@Composable
fun ReviewsRow(reviews: ReviewsData) {
    // Each review becomes one ReviewsSection. A null review text or name becomes an empty string,
    // while image and rating are passed on as they are.
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        val reviewsList = reviews.reviews()
        items(reviewsList.size) { index ->
            val review = reviewsList[index]

            ReviewsSection(
                review.review ?: "",
                review.name ?: "",
                review.image,
                review.rating,
            )
        }
    }
}

/**
 * Pitches whose heading is null are skipped entirely. A null list draws an empty row. Each shown
 * pitch gets an equal 0.95f weight, so the columns split the width evenly.
 */
@Composable
fun MarketingPitches(
    pitches: List<GoalFacultyMarketingPitch>?,
) {
    // IntrinsicSize.Min sets the row height from its tallest column. That lets each Divider's
    // fillMaxHeight match that height instead of filling all available space.
    Row(
        modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        pitches?.forEachIndexed { index: Int, pitch: GoalFacultyMarketingPitch ->
            val heading = pitch.heading
            if (heading != null) {
                // index is the position in the original list, not among the shown pitches. For
                // [null-heading, A, B], both A and B get a divider before them.
                if (index != 0) {
                    Divider(
                        modifier = Modifier.fillMaxHeight().width(1.dp)
                    )
                }

                Column(
                    modifier = Modifier.weight(0.95f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null count is shown as an empty line, so the heading stays at the same
                    // vertical position.
                    Text(
                        text = pitch.count ?: "",
                        color = MaterialTheme.colors.onSurface,
                        style = countTextStyle,
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    Text(
                        text = heading,
                        color = MaterialTheme.colors.subtitleTextColor,
                        style = titleSmall
                    )
                }
            }
        }
    }
}

/**
 * Lays out one LessonCard per lesson in a horizontal list, in list order, and passes the tapped
 * LessonModel back through onClick. The background defaults to gray unless the caller gives
 * another colour.
 */
@Composable
fun LessonRow(
    list: List<LessonModel>,
    backgroundColor: Color = Color.Gray,
    onClick: (LessonModel) -> Unit,
) {

    LazyRow(
        Modifier.background(backgroundColor),
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        items(list.size) { index ->
            val lesson = list[index]
            LessonCard(lesson, onClick)

        }
    }
}

/**
 * Removes all attributes from list-item opening tags before the HTML is built. For example, <li
 * class="x"> becomes <li>. A bare <li> is left as it is, because the pattern needs at least one
 * character between "li" and ">".
 */
private fun String.stripListItemAttributes(): String {
    val pattern = Pattern.compile("<li([^>]+)>", Pattern.MULTILINE)
    val matcher = pattern.matcher(this)
    return matcher.replaceAll("<li>")
}

// Analytics Track Events
private fun trackEducatorView(
    uiModel: IndividualEducatorState,
    context: Context,
) {
    val educatorName = uiModel.faculty()?.name
    val goalName = uiModel.goal()?.name

    val builder = CustomScreenVisitAttributes().apply {
        setCategory("ZalteTiaEducator")
        // Produces "ZalteTiaEducator~<faculty>~<goal>"; a null name is interpolated as the
        // text "null".
        setLabel("ZalteTiaEducator~$educatorName~$goalName")
    }

    val event = CustomScreenVisitEvent(builder)
    Analytics.trackEvent(event, context)
}

fun trackLessonClick(
    lesson: LessonModel,
    goalId: String,
    instructorID: String,
    goalName: String,
    context: Context,
) {
    // showTrial becomes true when the stored list from getCoursesForSuccessDialog contains this
    // goalId. A null or empty list leaves it false.
    var showTrial = false
    if (!MySharedPreferences.getCoursesForSuccessDialog().isNullOrEmpty()) {
        MySharedPreferences.getCoursesForSuccessDialog()?.forEach {
            if (it == goalId) {
                showTrial = true
            }
        }
    }

    val builder = AnalyticsEventBAttributesBuilder().apply {
        // The module id is preferred as the course id, and the lesson id is used only when
        // moduleId is null. The lesson name also fills the enrollment date, and the instructor id
        // fills the source.
        setCourseId(lesson.moduleId ?: lesson.id)
        setCourseName(lesson.lessonName)
        setInstructorName(lesson.instructorName)
        setGoalId(goalId)
        setGoalName(goalName)
        setTrial(showTrial)
        setMode("Video")
        setEnrollmentDate(lesson.lessonName)
        setSource(instructorID)
        setEnrollmentStatus("ZalteTiaEducator")
    }

    Analytics.trackEvent(EducatorLessonClickedEvent(builder), context)
}

private fun trackEvent(
    goalId: String,
    goalName: String,
    facultyName: String,
    from: String,
    isFollowed: Boolean,
    context: Context,
) {
    // Page context is mapped onto the enrollment fields: goalId goes to source, goal name to
    // planType, faculty name to expiryDate, followed-state to isTrial and the navigation origin to
    // mode.
    val attributesBuilder = CourseEnrollmentAttributes().apply {
        source = goalId
        planType = goalName
        expiryDate = facultyName
        isTrial = isFollowed
        enrollmentStatus = "ZalteTia Individual Educator"
        mode = from
    }

    val event = StudentExploredEvent(attributesBuilder)

    Analytics.trackEvent(event, context)
}

/**
 * This builds the same attributes as trackExploreGeneric, with eventLabel in street,
 * "ZalteTiaEducator~faculty~goal" in city and the action value in postalCode. It differs only in
 * wrapping them in a SpecificExploreEvent. Null names appear as "null" in the city string.
 */
private fun trackExploreSpecific(uiModel: IndividualEducatorState, context: Context, eventLabel: String, moduleId: String) {
    val analyticsBuilder = AddressDetailsState().apply {
        street = eventLabel
        city = "ZalteTiaEducator~${uiModel.faculty()?.name}~${uiModel.goal()?.name}"
        postalCode = moduleId
    }

    val analyticEvent = SpecificExploreEvent(analyticsBuilder, "specific_superteacher_explore_activity")

    Analytics.trackEvent(analyticEvent, context)
}

private fun trackExploreGeneric(uiModel: IndividualEducatorState, context: Context, eventLabel: String, moduleId: String) {
    val analyticsBuilder = AddressDetailsState().apply {
        street = eventLabel
        city = "ZalteTiaEducator~${uiModel.faculty()?.name}~${uiModel.goal()?.name}"
        postalCode = moduleId
    }

    // The event name string is the same one trackExploreSpecific uses. Only the event class tells
    // the two calls apart.
    val analyticEvent = GenericExploreEvent(analyticsBuilder, "specific_superteacher_explore_activity")

    Analytics.trackEvent(analyticEvent, context)
}
