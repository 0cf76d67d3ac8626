/*
 * Draws one selectable plan card in Compose: the title, the formatted validity, a price row and an
 * optional coupon line inside a bordered card. The caller owns selection, and a tap only calls
 * onClick. The card's look follows isSelected, singleSubscription and free as they are passed in.
 */
package app.faq

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.bralara.goalpage.AlnoLia
import theme.BorderDark
import theme.BorderLight
import theme.SelectedBorderDark
import theme.SelectedBorderLight
import app.textfield.isDarkTheme

/**
 * One plan of a goal on the plans page: its title, how long it lasts, its price (with the price
 * before discount struck through when it is higher) and the coupon applied to it. A tap selects it.
 */
@Composable
fun SubscriptionCard(
    subscription: AlnoLia,
    isSelected: Boolean,
    singleSubscription: Boolean,
    free: Boolean,
    onClick: () -> Unit
) {
    // A selected plan, or the only plan offered, takes the selected colour in its dark or light
    // shade from the current theme. All other plans take the plain border colour.
    val borderColor = if (isSelected || singleSubscription) {
        if (isDarkTheme()) SelectedBorderDark else SelectedBorderLight
    } else {
        if (isDarkTheme()) BorderDark else BorderLight
    }
    // The border is 2 dp only when the plan is actually selected, so a sole unselected plan gets
    // the selected colour at 1 dp. The horizontal padding comes before clickable, so the 16 dp
    // side margins take no taps.
    Card(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .clickable { onClick() },
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(if (isSelected) 2.dp else 1.dp, borderColor),
        elevation = 0.dp
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = subscription.title,
                color = MaterialTheme.colors.onSurface
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = DateUtils2.formatValidity(subscription.validity),
                color = MaterialTheme.colors.onBackground
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row {
                // A free plan shows "Free" in place of its cost.
                Text(
                    text = if (free) "Free" else "\u20b9${subscription.cost}",
                    color = MaterialTheme.colors.onSurface
                )
                // The old price appears, struck through, only for a paid plan that got cheaper.
                // With oldCost 999 and cost 799 the row shows ₹799 and then a crossed-out ₹999,
                // while equal prices show just the cost.
                if (!free && subscription.oldCost > subscription.cost) {
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = "\u20b9${subscription.oldCost}",
                        color = MaterialTheme.colors.onBackground,
                        textDecoration = TextDecoration.LineThrough
                    )
                }
            }
            // The coupon line needs both the applied flag and a non-empty description, so an
            // applied coupon without text adds no empty row or spacer.
            if (subscription.couponApplied && !subscription.couponDesc.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = subscription.couponDesc.orEmpty(),
                    color = MaterialTheme.colors.primary
                )
            }
        }
    }
}
