/*
 * Draws a card anchored to the bottom of a dialog that shows a test series' photo, name, test
 * count and highlights, and offers a button to join the goal's ZalteTia. Taps on the close icon or
 * on the area around the card dismiss the dialog, while taps on the card itself are absorbed. The
 * button first runs the caller's onClick, then opens the goal page for the given screen, and then
 * reports a click through sendClickEvent. sendClickEvent packs the action, goal title and label
 * into an AddressDetailsState and hands it to Analytics. The light or dark theme decides the
 * header's look, its shadow depth and the photo's border colour.
 */
package zaltetia.goals.ui

import android.app.Dialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import analytics.payment.AddressDetailsState
import android.content.Context
import coil.compose.rememberImagePainter
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickEvent
import com.dornerio.tbapp.bralara.R
import bralara.ui.common.openGoalPage
import goal.GoalData
import app.toast.buildImageUrl
import goaltest.SelbeBexListViewModel
import app.theme.accentColor
import app.theme.bodyStyle
import app.theme.bulletTextColor
import app.theme.buttonTextColor
import app.theme.buttonTextStyle
import app.theme.captionStyle
import app.theme.featureTextColor
import app.theme.imageBorderColor
import app.theme.includedTextColor
import app.theme.testCountColor
import app.theme.titleStyle
import goal.testseries.SelbeBexListItemModel
import app.ui.datepicker.DottedLine

/**
 * Renders the whole dialog body from testSeriesData and goalData. photo, highlights and
 * goalData.subscription may be null, and the layout handles each case: no image URL is built, no
 * highlight rows are drawn, or the button shows no price.
 */
@Composable
fun Content(
    viewModel: SelbeBexListViewModel,
    dialogFragment: Dialog,
    testSeriesData: SelbeBexListItemModel,
    goalData: GoalData,
    screen: String,
    onClick: () -> Unit
) {
        // The context is read here, during composition, because LocalContext can only be read
        // inside a composable; the button's onClick lambda runs later, outside composition, and
        // passes this captured value to openGoalPage and sendClickEvent.
        val context = LocalContext.current

        // The column fills the whole dialog and stacks its children from the bottom, so the close
        // icon and card sit at the bottom edge and the empty space above them belongs to this
        // column; a tap there reaches this clickable and dismisses the dialog.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .fillMaxWidth()
                .fillMaxHeight()
                .clickable { dialogFragment.dismiss() },
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The close icon has its own clickable, which also dismisses, so a tap on it does the
            // same thing as a tap on the surrounding space; its content description is empty.
            Image(
                painter = painterResource(id = R.drawable.ic_close_grey_30),
                contentDescription = "",
                modifier = Modifier
                    .width(20.dp)
                    .wrapContentHeight()
                    .clickable { dialogFragment.dismiss() },
                contentScale = ContentScale.FillHeight
            )

            Spacer(modifier = Modifier.height(16.dp))

            // remember keeps one interaction source across recompositions for the card's click
            // absorber, which is given no indication, so tapping the card shows no ripple.
            val state = remember { MutableInteractionSource() }

            // The clip uses the same 12dp rounded shape as the card, so the card's clickable area
            // follows its rounded corners.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clip(shape = RoundedCornerShape(12.dp))
                    // swallows clicks so that tapping the card does not dismiss the dialog
                    .clickable(interactionSource = state, indication = null) {},
                shape = RoundedCornerShape(12.dp),
                backgroundColor = MaterialTheme.colors.surface,
                content = {
                    ConstraintLayout(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // The header is pinned to the top, and the photo starts 30dp down inside
                        // the 60dp header. The 68dp photo spans 30dp to 98dp, so it overlaps the
                        // header's lower 30dp and extends 38dp below it; the body then starts 12dp
                        // under the photo, at 110dp.
                        val (image, header, body) = createRefs()
                        // A deeper shadow, 6dp instead of 2dp, is used in the dark theme.
                        val headerElevation = if (MaterialTheme.colors.isLight) 2.dp else 6.dp

                        // Only the header's top is constrained; fillMaxWidth stretches it across
                        // the card, and its shadow marks the band's lower edge.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .shadow(elevation = headerElevation)
                                .constrainAs(header) {
                                    top.linkTo(parent.top)
                                },
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // In the light theme the 60dp band gets a vertical gradient fill plus
                            // a gradient border; in the dark theme it is a flat block of the
                            // theme's secondary colour with no border.
                            if (MaterialTheme.colors.isLight) {
                                Box(
                                    modifier = Modifier
                                        .height(60.dp)
                                        .fillMaxWidth()
                                        .border(
                                            width = 1.5.dp,
                                            brush = Brush.verticalGradient(
                                                0f to Color(0xFFFFFFFF),
                                                1f to Color(0xFFCCDBFF)
                                            ),
                                            shape = RectangleShape
                                        )
                                        .background(
                                            brush = Brush.verticalGradient(
                                                0f to Color(0xFFFFFFFF),
                                                1f to Color(0xFFF0F4FF)
                                            )
                                        )
                                ) {}
                            } else {
                                Box(
                                    modifier = Modifier
                                        .height(60.dp)
                                        .fillMaxWidth()
                                        .background(MaterialTheme.colors.secondary)
                                ) {}
                            }
                        }

                        // The dark theme uses a fixed border colour for the photo ring, and the
                        // light theme uses the shared imageBorderColor.
                        val borderColor = if (!MaterialTheme.colors.isLight)
                            Color(0xFF3B3D40)
                        else
                            imageBorderColor

                        // Modifier order matters here: clip cuts the photo to a circle first, then
                        // the shadow and the 3dp border are drawn with the same circle shape, so
                        // the ring hugs the cropped image.
                        Image(
                            modifier = Modifier
                                .height(68.dp)
                                .width(68.dp)
                                .clip(CircleShape)
                                .shadow(elevation = 2.dp, shape = CircleShape)
                                .border(
                                    width = 3.dp,
                                    color = borderColor,
                                    shape = CircleShape
                                )
                                .constrainAs(image) {
                                    // Linking both start and end to the parent centres the photo
                                    // horizontally; the 30dp top margin is what makes it overlap
                                    // the header.
                                    top.linkTo(parent.top, margin = 30.dp)
                                    start.linkTo(parent.start)
                                    end.linkTo(parent.end)
                                },
                            painter = rememberImagePainter(
                                data = testSeriesData.photo?.let { buildImageUrl(it) }
                            ),
                            contentDescription = "",
                            contentScale = ContentScale.Crop
                        )


                        Column(
                            modifier = Modifier
                                // important to say this body is below image
                                .constrainAs(body) {
                                    top.linkTo(image.bottom, margin = 12.dp)
                                    start.linkTo(parent.start, margin = 16.dp)
                                    end.linkTo(parent.end, margin = 16.dp)
                                },
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            // The string template turns the name into text with toString; for a
                            // null value that text would be the word null.
                            val text = "${testSeriesData.testSeriesName}"
                            Text(
                                modifier = Modifier
                                    .padding(
                                        start = 16.dp,
                                        end = 16.dp
                                    )
                                ,
                                text = text,
                                color = MaterialTheme.colors.onSurface,
                                textAlign = TextAlign.Center,
                                style = titleStyle
                            )

                            // The count is followed by a fixed suffix, so a testsCount of 12 shows
                            // as "12 Tests".
                            Text(
                                modifier = Modifier
                                    .padding(
                                        start = 0.dp,
                                        top = 4.dp
                                    ),
                                text = "${testSeriesData.testsCount} Tests",
                                color = testCountColor,
                                textAlign = TextAlign.Start,
                                style = bodyStyle
                            )

                            Spacer(modifier = Modifier.height(22.dp))

                            // This dotted divider separates the title block from the highlight
                            // rows; the second divider below closes them off.
                            Divider(
                                modifier = Modifier
                                    .padding(
                                        start = 16.dp,
                                        end = 16.dp,
                                        bottom = 10.dp
                                    )
                                    .clip(DottedLine(10.dp))
                            )

                            // The loop runs over 0 until (outList + 1) / 2, one row per pair of
                            // features. With 5 features that is three rows with starting indexes
                            // 0, 2 and 4. With null features, outList is 0, so no rows are shown.
                            val outList = testSeriesData.highlights?.size ?: 0

                            // two features per row
                            for (i in 0 until (outList + 1) / 2) {
                                // Each row shows highlights at index and index + 1; for row i = 1
                                // these are highlights 2 and 3.
                                val index = i * 2
                                Row(
                                    modifier = Modifier
                                        .padding(start = 16.dp, top = 12.dp, end = 16.dp)
                                ) {
                                    // Given the loop bound, index is always below the size: with 5
                                    // features the last row has i = 2 and index 4, which is less
                                    // than 5.
                                    if (index < (testSeriesData.highlights?.size ?: 0)) {
                                        // weight(1f) gives each item half the row, so the left and
                                        // right items line up in columns from row to row; when a
                                        // row has only the left item, that item is the only
                                        // weighted child and takes the full width.
                                        Row(
                                            modifier = Modifier.weight(1f),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // A single-space Text with a 5dp circular background
                                            // in the accent colour serves as the bullet dot.
                                            Text(
                                                modifier = Modifier
                                                    .background(MaterialTheme.colors.accentColor, CircleShape)
                                                    .height(5.dp)
                                                    .width(5.dp),
                                                text = " ",
                                                color = bulletTextColor,
                                                textAlign = TextAlign.Start,
                                                style = bodyStyle
                                            )

                                            Spacer(modifier = Modifier.width(10.dp))

                                            // The value goes through a string template, so the
                                            // highlight's toString output is shown.
                                            Text(
                                                text = "${testSeriesData.highlights?.get(index)}",
                                                color = MaterialTheme.colors.featureTextColor,
                                                textAlign = TextAlign.Start,
                                                style = bodyStyle
                                            )
                                        }
                                    }

                                    // The right item is drawn only if a second feature exists for
                                    // this row; with 5 features the last row has index 4, and 5 <
                                    // 5 is false, so that row shows only the left item.
                                    if (index + 1 < (testSeriesData.highlights?.size ?: 0)) {
                                        Row(
                                            modifier = Modifier.weight(1f),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Text(
                                                modifier = Modifier
                                                    .background(MaterialTheme.colors.accentColor, CircleShape)
                                                    .height(5.dp)
                                                    .width(5.dp),
                                                text = " ",
                                                color = bulletTextColor,
                                                textAlign = TextAlign.Start,
                                                style = bodyStyle
                                            )

                                            Spacer(modifier = Modifier.width(10.dp))

                                            // The right item's text is built by concatenation with
                                            // a leading space rather than a template.
                                            Text(
                                                text = " " + testSeriesData.highlights?.get(index + 1),
                                                color = MaterialTheme.colors.featureTextColor,
                                                textAlign = TextAlign.Start,
                                                style = bodyStyle
                                            )
                                        }
                                    }
                                }
                            }

                            Divider(
                                modifier = Modifier
                                    .padding(
                                        start = 16.dp,
                                        end = 16.dp,
                                        top = 4.dp
                                    )
                                    .clip(DottedLine(10.dp))
                            )

                            // This caption names the goal whose ZalteTia includes this test
                            // series.
                            val s = "Included in ${goalData.goalTitle} ZalteTia"
                            // The caption uses goalTitle directly; it has no start padding and is
                            // centred by the body column's alignment.
                            Text(
                                modifier = Modifier
                                    .padding(
                                        start = 0.dp,
                                        top = 16.dp,
                                    ),
                                text = s,
                                color = MaterialTheme.colors.includedTextColor,
                                textAlign = TextAlign.Start,
                                style = captionStyle
                            )

                            // The button fills the body width minus 16dp on each side and has no
                            // resting elevation. On a tap, three steps run in order: the caller's
                            // onClick, then navigation to the goal page with goalId, goalTitle and
                            // screen, then the analytics event.
                            Button(
                                modifier = Modifier
                                    .padding(
                                        start = 16.dp,
                                        end = 16.dp,
                                        top = 16.dp,
                                        bottom = 16.dp
                                    )
                                    .fillMaxWidth()
                                    .wrapContentHeight(),
                                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.accentColor),
                                shape = RoundedCornerShape(8.dp),
                                elevation = ButtonDefaults.elevation(
                                    defaultElevation = 0.dp,
                                ),
                                contentPadding = PaddingValues(10.dp, 10.dp, 10.dp, 10.dp),
                                onClick = {
                                    onClick()
                                    openGoalPage(
                                        goalData.goalId,
                                        goalData.goalTitle,
                                        screen,
                                        context
                                    )

                                    sendClickEvent(
                                        goalData.goalTitle,
                                        context,
                                        "JoinZalteTia",
                                        "JoinZalteTia"
                                    )
                                }
                            ) {
                                // The label puts the goal title and the subscription price into a
                                // single line, with the price, when there is one, joined after the ₹ sign.
                                Text(
                                    text = "Join ${goalData.goalTitle} ZalteTia" + (goalData.subscription?.price?.let { " @ ₹$it" } ?: ""),
                                    color = MaterialTheme.colors.buttonTextColor,
                                    textAlign = TextAlign.Center,
                                    style = buttonTextStyle
                                )
                            }
                        }
                    }
                }
            )
            // This spacer keeps the card 16dp above the dialog's bottom edge, matching the 16dp
            // gap between the close icon and the card.
            Spacer(modifier = Modifier.height(16.dp))
        }
}

/**
 * Reports one click to Analytics as a ClickEvent with the fixed name zaltetia_entity_explored.
 * Content passes "JoinZalteTia" as both the action and the label.
 */
private fun sendClickEvent(
    goalName: String, context: Context, eventAction: String, eventLabel: String
) {
    // As on the other ZalteTia screens: street holds the action, city the screen and goal, and
    // postal code the label.
    val eventTracking = AddressDetailsState()
    // For example, from Content this field is "JoinZalteTia".
    eventTracking.street = eventAction
    // The goal name is appended after a tilde, so a goal titled Physics produces
    // "JoinZalteTia~Physics".
    eventTracking.city = "JoinZalteTia~${goalName}"
    eventTracking.postalCode = eventLabel
    // The event name is fixed, so every call from this file is tracked under the same name,
    // whatever the goal.
    Analytics.trackEvent(ClickEvent(eventTracking, "zaltetia_entity_explored"), context)
}
