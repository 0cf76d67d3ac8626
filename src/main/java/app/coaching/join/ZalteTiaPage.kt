/*
 * Draws a course purchase pitch card in Compose. showZalteTia reads courseInfo and purchaseState
 * from a PitchData and stacks, inside a BorderedCard, a heading with the teacher name, a
 * theme-dependent logo, the pitch grid from showPitches, a dotted divider and a buy button.
 * showPitches lays each ProductPitchesNumber out as a fixed-size box in a wrapping FlowRow, sizing
 * the boxes from the screen width it is given. The button hands the course id and name to the
 * caller's onBuyNowClick, which owns the actual purchase flow.
 */
package app.coaching.join

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cards.BorderedCard
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.dornerio.tbapp.models.misc.ProductPitchesNumber
import com.dornerio.tbapp.resource_module.R
import app.textfield.isDarkTheme
import lighttheme.isLightTheme
import app.calnorel.PitchNumberCard
import app.purchase.models.PitchData
import app.ui.datepicker.DottedLine
import theme.colorFor
import app.theme.disabled
import theme.iconTint
import theme.labelMedium
import theme.labelSmall
import theme.ripple
import app.theme.textSecondary

/**
 * The box width comes from the dp width passed in: with 360 it is 360 / 2.2 ≈ 163.6 dp, minus 24
 * dp, which gives about 139.6 dp per box.
 */
@Composable
fun showPitches(pitches: List<ProductPitchesNumber>, screenWidthDp: Float, mainAxisAlignment:MainAxisAlignment = MainAxisAlignment.Center){
    // Two cards per row, minus spacing
    val cardWidth = (screenWidthDp /2.2f).dp-24.dp
    BoxWithConstraints(Modifier.fillMaxWidth()) {
        // FlowRow places boxes left to right and wraps onto a new row when the next one no longer
        // fits, leaving 20 dp between boxes and 19 dp between rows. Rows are centred unless the
        // caller passes another MainAxisAlignment.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp, horizontal = 0.dp),
            crossAxisSpacing = 19.dp,
            mainAxisSpacing = 20.dp,
            mainAxisAlignment = mainAxisAlignment,
            crossAxisAlignment = FlowCrossAxisAlignment.Center
        ) {
            // An empty list draws no boxes, so only the row's 8 dp vertical padding takes up
            // space.
            pitches.forEach { pitch ->
                Box(modifier = Modifier
                    .width(cardWidth)
                    .height(56.dp)) {
                    // Each card is bounded by the surrounding 56 dp tall box, so all pitch cards
                    // share one height.
                    PitchNumberCard(pitch)
                }
            }
        }
    }
}

@Composable
fun showZalteTia(
    norveRaModel: PitchData,
    onBuyNowClick: (String, String) -> Unit, // Callback to trigger buy flow with course ID and name
) {
    val courseInfo = norveRaModel.courseInfo
    val purchaseState = norveRaModel.purchaseState
    // The configured screen width is converted to pixels because Brush offsets are in pixels, not
    // dp.
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp

    val density = LocalDensity.current
    val screenWidthPx = with(density) { screenWidth.toPx() } // Actual screen width in pixels

    // In light theme the shine is a radial glow centred horizontally and 40 px above the card's
    // top edge. Otherwise it is a vertical gradient whose three stops are spread evenly, so
    // iconTint fades to transparent by the card's mid-height and stays transparent below.
    BorderedCard(
        modifier = Modifier
            .padding(
                start = 16.dp,
                top = 48.dp,
                end = 16.dp
            ),
            radius = 24.dp,
            shineBrush = if (isLightTheme()) Brush.radialGradient(
                colors = listOf(textSecondary.copy(alpha = 0.3f), Color.Transparent),
                radius = 550f,
                center = Offset(screenWidthPx / 2f,-40f)
            )else
                Brush.verticalGradient(
                    colors = listOf(iconTint,Color.Transparent,Color.Transparent),
                )
    ){
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            // The teacher name is placed into the heading text exactly as stored in the model.
            Text(
                text = "Get access to all of ${norveRaModel.teacherName} Sir's courses with",
                style = labelSmall,
                color = colorFor(MaterialTheme.colors),
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The logo drawable changes with isDarkTheme(), while the card shine above is chosen
            // by isLightTheme().
            var image = painterResource(id = if (isDarkTheme()) R.drawable.ic_super_coaching_dark else R.drawable.ic_super_coaching)
            Image(
                painter = image,
                contentDescription = "Super Coaching",
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit, // Scales while maintaining aspect ratio
                modifier = Modifier
                    .size(width = 164.dp, height = 22.dp)
            )
            Spacer(modifier = Modifier.height(18.dp))


            // The grid is left out when courseInfo or its pitches list is null. The width passed
            // on is the screen width in dp as a plain Float.
            courseInfo?.pitches?.let { pitchItem ->
                showPitches(pitchItem,
                    LocalConfiguration.current.screenWidthDp.dp.value) }

            // The divider is a 1 dp strip drawn with a DottedLine shape and a 10 dp step, coloured
            // disabled in dark theme and ripple otherwise.
            Box(modifier = Modifier.height(1.dp).fillMaxWidth().background(color = if(isDarkTheme()) disabled else ripple, shape = DottedLine(step = 10.dp)))
            Spacer(modifier = Modifier.height(20.dp))
            Button(
                onClick = {
                    courseInfo?.let {
                        // A click does nothing when courseInfo or its name is null, so the
                        // callback only ever gets a non-null id and name.
                        it.name?.let { it1 ->
                            onBuyNowClick(it.id, it1)
                        } // Trigger buy flow with ID and name of the course
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.primary
                ),
                shape = RoundedCornerShape(8.dp),
            ) {
                // The price is read through the chain and is null when purchaseState, item or
                // subscriptionInfo is null.
                var price = purchaseState?.item?.subscriptionInfo?.let { it.price }
                Text(text = "Join ${courseInfo?.name} ZalteTia @ ₹$price", modifier = Modifier.padding(start=0.dp, top = 8.dp, end = 0.dp, bottom = 8.dp), style = labelMedium, textAlign = TextAlign.Center)
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
