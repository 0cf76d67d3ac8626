/*
 * Draws one tappable card for a test series and reports taps on it to analytics. TestSeries lays
 * out the series photo, a lock icon, the series name and its test count in a ConstraintLayout.
 * Below these come a divider and up to four highlight bullets split across two equal columns.
 * Tapping the card sends two analytics events, one through GoalAnalytics and one built by
 * trackTestClick and sendTestAnalytics, and only after both does it show a SectionsBottomSheet on
 * the given fragment manager. Everything shown comes from the passed-in testSeries model, and
 * goalData only feeds the click handling.
 */
package testseries.ui3

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.FragmentManager

import coil.compose.rememberImagePainter

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.TestClickedEvent
import com.dornerio.tbapp.bralara.R

import analytics.payment.TestClickedEventAttributes

import app.theme.AppColors
import app.theme.Typography
import app.theme.bulletColor

import goal.GoalData

import goaltest.SelbeBexListViewModel

import goal.testseries.SelbeBexListItemModel

import zaltetia.goals.ui.GoalAnalytics
import zaltetia.goals.ui.SectionsBottomSheet

import app.util.getImageUrl

/**
 * viewModel and parentFragmentManager are not used for drawing; they are only handed to the bottom
 * sheet that is built and shown when the card is tapped.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TestSeries(
    viewModel: SelbeBexListViewModel,
    testSeries: SelbeBexListItemModel,
    parentFragmentManager: FragmentManager,
    goalData: GoalData
) {
    // The composition's context must be an Activity, because the cast throws ClassCastException
    // for any other Context. The Activity is then passed as the context to both analytics calls.
    val context = LocalContext.current as Activity
    val shape = RoundedCornerShape(10.dp)
    // Padding is 16dp at the start, end and bottom and none at the top, so cards stacked in a list
    // are separated by a single 16dp gap each. The click handler runs in order: GoalAnalytics
    // event, then trackTestClick with the goal title as its second argument, then the sheet is
    // shown under the tag "TestDialogFragment". The screen name passed to the sheet is the same
    // string that sendTestAnalytics stores.
    Card(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(
            start = 16.dp,
            end = 16.dp,
            bottom = 16.dp,

            ), onClick = {
        GoalAnalytics.trackEvent(goalData.goalTitle, context, "TestClicked", testSeries.testSeriesName)
        trackTestClick(goalData.goalId, goalData.goalTitle, testSeries.testSeriesId, testSeries.testSeriesName, context)
        SectionsBottomSheet(viewModel, testSeries, goalData, "ZalteTia All Test Series").show(
            parentFragmentManager,
            "TestDialogFragment"
        )
    }, shape = shape, backgroundColor = MaterialTheme.colors.secondary) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                ConstraintLayout(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // priceView is the reference for the series name text and label is the
                    // reference for the test count text. All four references are created together
                    // so each constrainAs block below can link to any of them.
                    val (image, lock, priceView, label) = createRefs()
                    // Image border is darker in dark theme
                    val borderColor = if (MaterialTheme.colors.isLight) AppColors.BorderGrey else Color(0xFF3B3D40)
                    // A null photo gives a null url, which is handed straight to the painter. A
                    // non-null photo is first turned into a full address by getImageUrl.
                    val url = testSeries.photo?.let { getImageUrl(it) }
                    // The 32dp avatar is cropped, clipped to a circle, and then given a 3dp ring
                    // drawn inside that circle. It is pinned 16dp from the top and start and acts
                    // as the anchor for the other three views.
                    Image(painter = rememberImagePainter(url), contentDescription = "",
                        modifier = Modifier
                            .size(32.dp)
                            .width(32.dp)
                            .clip(CircleShape)
                            .border(3.dp, borderColor, CircleShape)
                            .constrainAs(image) {
                                top.linkTo(parent.top, margin = 16.dp)
                                start.linkTo(parent.start, margin = 16.dp)
                            },
                        contentScale = ContentScale.Crop)
                    Image(
                        painter = painterResource(id = R.drawable.ic_lock_grey),
                        contentDescription = "", modifier = Modifier
                            .width(15.dp)
                            .wrapContentHeight()
                            .constrainAs(lock) {
                                // Linking both top and bottom to the avatar centers the 15dp lock
                                // vertically on it. The lock sits 16dp from the end edge and is
                                // drawn whatever the series data holds.
                                top.linkTo(image.top)
                                end.linkTo(parent.end, 16.dp)
                                bottom.linkTo(image.bottom)
                            },
                        contentScale = ContentScale.Fit)

                    // fillToConstraints makes the name as wide as the gap between the avatar end
                    // and the lock start, minus 8dp on each side. Long names wrap inside that gap
                    // instead of running under the lock. A null name is rendered as the text
                    // "null" by the string template.
                    Text(
                        text = "${testSeries.testSeriesName}", modifier = Modifier
                            .constrainAs(priceView) {
                                top.linkTo(image.top)
                                start.linkTo(image.end, margin = 8.dp)
                                end.linkTo(lock.start, margin = 8.dp)
                                width = Dimension.fillToConstraints
                            },
                        color = MaterialTheme.colors.onSurface,
                        textAlign = TextAlign.Center,
                        style = Typography.h4
                    )


                    Text(
                        text = "${testSeries.testsCount} Tests", modifier = Modifier
                            .constrainAs(label) {
                                // The count line sits 3dp under the name and uses the same
                                // horizontal bounds, so both lines start at the same x. The count
                                // value is followed by the fixed word "Tests".
                                top.linkTo(priceView.bottom, margin = 3.dp)
                                start.linkTo(image.end, margin = 8.dp)
                                end.linkTo(lock.start, margin = 8.dp)
                                width = Dimension.fillToConstraints
                            },
                        color = AppColors.Black54,
                        textAlign = TextAlign.Center,
                        style = Typography.h3
                    )
                }
            }

            // Padding of 16dp on all four sides insets the line from the card edges and keeps it
            // 16dp from the header above and the highlights below.
            Divider(
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = 16.dp
                )
            )


            // Highlights in two columns: first, third on the left; second, fourth on the right
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
            ) {
                // Both columns take weight 1f, so each gets half of the row width regardless of
                // how long its highlight texts are.
                Column(
                    modifier = Modifier
                        .weight(1f)
                ) {
                    // The size check keeps get(0) from going out of bounds on an empty list. A
                    // null list counts as size 0, so nothing is drawn, and a null entry at index 0
                    // is skipped as well.
                    if ((testSeries.highlights?.size ?: 0) >= 1) {
                        val subject1 = testSeries.highlights?.get(0)
                        if (subject1 != null) {
                            Row(
                                modifier = Modifier
                                    .padding(bottom = 12.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // An empty Text with a circular bulletColor background acts as the
                                // 4dp bullet dot. Its text color and style have no visible effect
                                // because there are no characters to draw.
                                Text(
                                    text = "", modifier = Modifier
                                        .wrapContentWidth()
                                        .size(4.dp)
                                        .width(4.dp)
                                        .background(color = MaterialTheme.colors.bulletColor, shape = CircleShape),
                                    color = MaterialTheme.colors.bulletColor,
                                    textAlign = TextAlign.Center,
                                    style = Typography.h3
                                )
                                Spacer(modifier = Modifier.width(4.dp))
                                // The leading space in the text adds to the 4dp spacer before it,
                                // widening the gap between the dot and the highlight text.
                                Text(
                                    text = " $subject1", modifier = Modifier
                                        .wrapContentWidth(),
                                    color = AppColors.Black54,
                                    textAlign = TextAlign.Center,
                                    style = Typography.h3
                                )
                            }
                        }
                    }
                    // The left column takes indexes 0 and 2. For example, with three highlights,
                    // items 0 and 2 appear on the left and item 1 on the right. With six
                    // highlights, items 4 and 5 are never shown.
                    if ((testSeries.highlights?.size ?: 0) >= 3) {
                        val subject3 = testSeries.highlights?.get(2)
                        if (subject3 != null) {
                            Row(
                                modifier = Modifier
                                    .padding(bottom = 12.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = "", modifier = Modifier
                                        .wrapContentWidth()
                                        .size(4.dp)
                                        .width(4.dp)
                                        .background(color = MaterialTheme.colors.bulletColor, shape = CircleShape),
                                    color = MaterialTheme.colors.bulletColor,
                                    textAlign = TextAlign.Center,
                                    style = Typography.h3
                                )
                                Spacer(modifier = Modifier.width(4.dp))
                                Text(
                                    text = " $subject3", modifier = Modifier
                                        .wrapContentWidth(),
                                    color = AppColors.Black54,
                                    textAlign = TextAlign.Center,
                                    style = Typography.h3
                                )
                            }
                        }
                    }
                }
                Column(
                    modifier = Modifier
                        .weight(1f)
                ) {
                    // The right column takes indexes 1 and 3. With a single highlight, this column
                    // stays empty but still holds half the width because of its weight.
                    if ((testSeries.highlights?.size ?: 0) >= 2) {
                        val subject2 = testSeries.highlights?.get(1)
                        if (subject2 != null) {
                            Row(
                                modifier = Modifier
                                    .padding(bottom = 12.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = "", modifier = Modifier
                                        .wrapContentWidth()
                                        .size(4.dp)
                                        .width(4.dp)
                                        .background(color = MaterialTheme.colors.bulletColor, shape = CircleShape),
                                    color = MaterialTheme.colors.bulletColor,
                                    textAlign = TextAlign.Center,
                                    style = Typography.h3
                                )
                                Spacer(modifier = Modifier.width(4.dp))
                                Text(
                                    text = " $subject2", modifier = Modifier
                                        .wrapContentWidth(),
                                    color = AppColors.Black54,
                                    textAlign = TextAlign.Center,
                                    style = Typography.h3
                                )
                            }
                        }
                    }
                    // Index 3 is the last highlight this card can display. Its guard requires at
                    // least four entries and skips a null entry at that position.
                    if ((testSeries.highlights?.size ?: 0) >= 4) {
                        val subject4 = testSeries.highlights?.get(3)
                        if (subject4 != null) {
                            Row(
                                modifier = Modifier
                                    .padding(bottom = 12.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = "", modifier = Modifier
                                        .wrapContentWidth()
                                        .size(4.dp)
                                        .width(4.dp)
                                        .background(color = MaterialTheme.colors.bulletColor, shape = CircleShape),
                                    color = MaterialTheme.colors.bulletColor,
                                    textAlign = TextAlign.Center,
                                    style = Typography.h3
                                )
                                Spacer(modifier = Modifier.width(4.dp))
                                Text(
                                    text = " $subject4", modifier = Modifier
                                        .wrapContentWidth(),
                                    color = AppColors.Black54,
                                    textAlign = TextAlign.Center,
                                    style = Typography.h3
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Public entry point that forwards all five arguments unchanged to sendTestAnalytics. Each
 * argument may be null and is passed through without any check.
 */
fun trackTestClick(
    goalExamId: String?,
    goalExamPrizeId: String?,
    testId: String?,
    title: String?,
    context: Context?
) {
    sendTestAnalytics(goalExamId, goalExamPrizeId, testId, title, context)
}

private fun sendTestAnalytics(
    goalExamId: String?,
    goalExamPrizeId: String?,
    testId: String?,
    title: String?,
    context: Context?
) {
    // The attributes object is filled field by field before the event is built from it. Whatever
    // arrives as goalExamPrizeId is stored as goalTitle; from the card, that is
    // goalData.goalTitle.
    val goalClicked = TestClickedEventAttributes()
    goalClicked.goalId = goalExamId
    goalClicked.goalTitle = goalExamPrizeId
    // isPurchased is always false and screen is always the fixed all-test-series name, whatever
    // test was tapped.
    goalClicked.isPurchased = false
    goalClicked.screen = "ZalteTia All Test Series"
    goalClicked.testId = testId
    goalClicked.testName = title
    val analyticsEvent = TestClickedEvent(goalClicked)
    // The context given to logEvent may be null here, because trackTestClick accepts a nullable
    // Context.
    Analytics.logEvent(analyticsEvent, context)
}
