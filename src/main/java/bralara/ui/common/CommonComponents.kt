/*
 * Provides shared Compose building blocks: a price card whose buy button runs the caller's handler
 * and then logs an analytics event, a rounded tab that drives a pager, a card with a colored
 * shadow and a gradient overlay, and two text rows with a thin colored bar on their left. The
 * price card's button only acts when both goal id and title are present, and then calls onBuyClick
 * before logGoalEvent. The tab works out its colors from pagerState.currentPage each time it
 * recomposes, and scrolls the pager when tapped. openGoalPage starts the plans activity and is not
 * called by anything here.
 */
package bralara.ui.common

import android.content.Context

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.GoalEvent
import com.dornerio.tbapp.bralara.ui.alnolia.AlnoLiaActivity

import attributes.GoalEventAttributes

import kotlinx.coroutines.launch

import modifiers.coloredShadow

import app.theme.AppColors
import app.theme.Typography
import com.google.accompanist.pager.PagerState

/**
 * Card with an optional "starts at" price column and a full or compact buy button, switched by
 * isFromPurchase.
 */
@Composable
fun PlanPriceCard(
    monthlyCharge: String,
    goalId: String?,
    goalTitle: String?,
    modifier: Modifier = Modifier,
    isFromPurchase: Boolean = false,
    screen: String = "",
    onBuyClick: (String, String) -> Unit
) {
    // Read here, during composition, because the click lambda runs outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    Card(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface),
        elevation = 16.dp,
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // With isFromPurchase true the price column is left out and the button fills the row
            // width (see the modifier below). Otherwise the price sits on the left and the button
            // only wraps its label.
            if (!isFromPurchase) {
                Column(
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .align(Alignment.CenterVertically)
                ) {
                    Text(
                        text = "Starts @ Just",
                        modifier = Modifier.padding(horizontal = 0.dp, vertical = 0.dp),
                        style = Typography.labelMedium,
                    )
                    // monthlyCharge is put in as given after a rupee sign, so "499" shows as
                    // "₹499". Any formatting must already be done by the caller.
                    Text(
                        text = "₹$monthlyCharge",
                        color = MaterialTheme.colors.onSurface,
                        style = Typography.titleLarge,
                    )
                }
            }
            Button(
                onClick = {
                    if (goalId != null && goalTitle != null) {
                        // Reached only when goalId and goalTitle are both non-null. Otherwise the
                        // tap does nothing: no callback and no event. The caller's handler runs
                        // first, and the event then records the screen string, which is empty by
                        // default.
                        onBuyClick(goalId, goalTitle)
                        logGoalEvent(goalId, goalTitle, screen, context)
                    }
                },
                modifier = (if (!isFromPurchase) {
                    Modifier.wrapContentWidth()
                } else {
                    Modifier.fillMaxWidth()
                }).padding(0.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.caution
                ),
                shape = RoundedCornerShape(8.dp),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp
                ),
                contentPadding = PaddingValues(
                    start = (12).dp,
                    end = (12).dp,
                    top = (12).dp,
                    bottom = (12).dp
                )
            ) {
                // goalTitle is nullable, and a string template writes a null title as the text
                // "null" in this label.
                Text(
                    text = "Join $goalTitle ZalteTia",
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = Typography.labelLarge
                )
            }
        }
    }
}

/**
 * Custom tab item for declarative pager tab row
 */
@Composable
fun CustomTabItem(
    pagerState: PagerState,
    tabIndex: Int,
    tagName: String
) {
    // Scope tied to this composable, needed to launch the suspending scrollToPage from a click
    // handler.
    val scope = rememberCoroutineScope()
    // All three holders are reassigned below on every recomposition, so they carry the colors for
    // the latest page and theme, not an earlier value.
    val textColor = remember { mutableStateOf(Color.Black) }
    val tabBackgroundColor = remember { mutableStateOf(Color.Transparent) }
    val indicatorColor = remember { mutableStateOf(Color.Black) }

    // A tab counts as selected only when pagerState.currentPage equals its own index; colors then depend
    // on that and on the light or dark theme.
    if (pagerState.currentPage == tabIndex) {
        textColor.value = if (MaterialTheme.colors.isLight) Color.White else AppColors.black
        tabBackgroundColor.value =
            if (MaterialTheme.colors.isLight) AppColors.primaryDark else AppColors.primaryLight
        indicatorColor.value =
            if (MaterialTheme.colors.isLight)
                AppColors.primaryDark
            else AppColors.primaryLight
    } else {
        textColor.value =
            if (MaterialTheme.colors.isLight)
                AppColors.placeholder
            else AppColors.primaryLight
        tabBackgroundColor.value = Color.Transparent
        indicatorColor.value =
            if (MaterialTheme.colors.isLight)
                AppColors.placeholder
            else AppColors.primaryLight
    }

    // Tapping jumps straight to the tab's page with scrollToPage. Padding comes first in the
    // modifier chain, so the 8dp gap lies outside the border. Border and background share the same
    // 6dp shape, so the fill matches the outline.
    Tab(
        selected = pagerState.currentPage == tabIndex,
        onClick = {
            scope.launch { pagerState.scrollToPage(tabIndex) }
        },
        modifier = Modifier
            .padding(end = 8.dp)
            .border(
                border = BorderStroke(1.dp, indicatorColor.value),
                shape = RoundedCornerShape(6.dp)
            )
            .background(
                color = tabBackgroundColor.value,
                shape = RoundedCornerShape(6.dp)
            )
            .height(40.dp),
        text = {
            when (tagName) {
                null -> {}
                else -> {
                    // Label color comes from the selection state worked out above.
                    Text(
                        text = tagName,
                        color = textColor.value,
                        style = Typography.labelMedium
                    )
                }
            }
        }
    )
}

/**
 * Card that gets a colored shadow through coloredShadow and paints borderBrush behind its content.
 * The default brush has three evenly spaced stops: half-alpha shadow color at the top, fading to
 * transparent by the middle, and transparent through the lower half.
 */
@Composable
fun BorderedCard(
    modifier: Modifier = Modifier,
    cornerRadius: Dp,
    borderBrush: Brush = Brush.verticalGradient(
        listOf(
            AppColors.shadow.copy(alpha = 0.5f),
            Color.Transparent,
            Color.Transparent
        ),
    ),
    content: @Composable () -> Unit
) {
    // Card shape and shadow use the same cornerRadius, so their outlines match.
    Card(
        modifier = modifier.coloredShadow(AppColors.textPrimary, 0.9f, cornerRadius, 1.dp, 4.dp),
        shape = RoundedCornerShape(cornerRadius),
    ) {
        // The brush is painted as this box's background, so content draws over it. The box takes
        // the size of the content.
        Box(
            modifier = Modifier
                .background(
                    brush = borderBrush,
                )
        ) {
            content()
        }
    }
}

/**
 * Reusable component for text with a left label icon
 *
 * @param text The main text content
 * @param modifier Modifier for the component
 * @param topPadding Top padding of the component
 * @param labelColor Color of the left icon line
 */
@Composable
fun LabeledText(
    text: String,
    modifier: Modifier = Modifier,
    topPadding: Dp = 48.dp,
    labelColor: Color = AppColors.textSecondary
) {
    // Corner radius far larger than the 3dp bar, so the right-hand corners round as far as the
    // bar's width allows, while the left-hand corners stay square.
    val horizontalOffset = (100).dp

    // height(IntrinsicSize.Min) gives the row its children's minimum intrinsic height. The bar's
    // fillMaxHeight then stretches it to the height of the text, however many lines that takes.
    Row(
        modifier = modifier.padding(16.dp, topPadding, 16.dp, 16.dp).height(IntrinsicSize.Min),
        verticalAlignment = Alignment.Top
    ) {
        // The shape is applied with clip before background, so the colored fill is cut to the
        // rounded outline.
        Box(
            modifier = Modifier
                .clip(
                    RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = horizontalOffset,
                        bottomEnd = horizontalOffset,
                        bottomStart = 0.dp,
                    )
                )
                .fillMaxHeight()
                .width(3.dp)
                .background(
                    color = labelColor,
                )
        )

        Spacer(Modifier.width(8.dp))

        // weight(1f) gives the text all width left after the bar and spacer, so long text wraps
        // instead of overflowing the row.
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            color = MaterialTheme.colors.onSurface,
            style = Typography.titleSmall,
        )
    }
}

/**
 * Same layout as LabeledText but for styled AnnotatedString content, with a 60dp corner radius and
 * the shape given to background instead of a clip.
 */
@Composable
fun AnnotatedText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    topPadding: Dp = 48.dp,
    labelColor: Color = AppColors.textSecondary,
) {
    val horizontalOffset = (60).dp

    Row(
        modifier = modifier.padding(16.dp, topPadding, 16.dp, 16.dp).height(IntrinsicSize.Min),
        verticalAlignment = Alignment.Top
    ) {
        // Here the shape is passed to background directly, so only the fill is rounded and nothing
        // is clipped.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(3.dp)
                .background(
                    color = labelColor,
                    shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = horizontalOffset,
                        bottomEnd = horizontalOffset,
                        bottomStart = 0.dp,
                    )
                )
        )

        Spacer(Modifier.width(8.dp))

        Text(
            modifier = Modifier.weight(1f),
            text = text,
            color = MaterialTheme.colors.onSurface,
            style = Typography.titleSmall,
        )
    }
}

/**
 * Puts the goal id, title and screen into a GoalEventAttributes and sends it as a GoalEvent
 * through Analytics.trackEvent. PlanPriceCard calls it right after the buy callback.
 */
fun logGoalEvent(goalId: String, goalTitle: String, screen: String, context: Context) {
    val goal = GoalEventAttributes().apply {
        setGoalId(goalId)
        setGoalTitle(goalTitle)
        setScreen(screen)
    }
    Analytics.trackEvent(GoalEvent(goal), context)
}

/**
 * Opens the plans page of a goal (its subscriptions), telling it the screen it was opened from.
 */
fun openGoalPage(goalId: String, goalTitle: String, screen: String, context: Context) {
    // Passes goal id and title on unchanged, with the screen string as the named from argument.
    AlnoLiaActivity.start(context, goalId, goalTitle, from = screen)
}
