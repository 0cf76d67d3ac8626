/*
 * Builds the label of a join button as a composable row slot, combining the goal's title with a
 * price taken from the purchase state.
 */
package app.coaching.join

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.coaching.model.GoalInfo
import app.purchase.models.PurchaseState
import app.theme.Typography

// Content for join button; the price is read from the loaded purchase state
internal class CoachingJoinButtonContent(
    private val courseInfo: GoalInfo?,
    private val purchaseState: PurchaseState
) {
    /**
     * The cast to Success runs each time the slot composes, so purchaseState must already be that
     * subclass or the cast throws; course and its info are reached through nullable chaining.
     */
    val content: @Composable RowScope.() -> Unit = {
        Text(
            text = "Join ${courseInfo?.title} ZalteTia @ ₹${(purchaseState as PurchaseState.Success).course?.alnoLiaInfo?.price}",
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
            style = Typography.labelMedium
        )
    }
}
