package app.goal.pricing

import androidx.compose.runtime.Composable
import bralara.ui.common.PlanPriceCard

/**
 * The price bar at the foot of a goal page: the plan's price and the button that starts the
 * goal's purchase, which hands the goal's id and title to onClick.
 */
@Composable
fun GoalPriceBottomBar(
    monthlyCharge: String,
    goalId: String,
    goalTitle: String,
    screenName: String,
    onClick: (String, String) -> Unit
) {
    PlanPriceCard(
        monthlyCharge,
        goalId,
        goalTitle,
        screen = screenName,
        onBuyClick = onClick
    )
}
