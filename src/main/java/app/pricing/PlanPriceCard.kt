/*
 * Composable bottom card for buying a plan. It shows the goal text, the product id as a caption
 * when one is given, and a full-width button. A tap hands goalId and goalName to whichever click
 * callback is set, each turned into an empty string when null.
 */
package app.pricing

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The button shows this fixed label whichever callback it calls.
 */
private const val ENROLL_TEXT = "Enroll Now"

/**
 * The card at the foot of a plan's page: the plan's name and the button that starts its purchase,
 * handing on the goal's id and name (empty when not known).
 */
@Composable
fun PlanPriceCard(
    goal: String,
    goalId: String?,
    goalName: String?,
    modifier: Modifier = Modifier,
    productId: String? = null,
    onEnrollNowClick: ((String, String) -> Unit)? = null,
    onBuyNowClick: ((String, String) -> Unit)? = null
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        elevation = 8.dp
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = goal, style = MaterialTheme.typography.subtitle1)
            productId?.let { Text(text = it, style = MaterialTheme.typography.caption) }
            // onEnrollNowClick wins when both callbacks are set; when neither is set, the tap does
            // nothing.
            Button(
                onClick = {
                    val onClick = onEnrollNowClick ?: onBuyNowClick
                    onClick?.invoke(goalId.orEmpty(), goalName.orEmpty())
                },
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp)
            ) {
                Text(ENROLL_TEXT)
            }
        }
    }
}
