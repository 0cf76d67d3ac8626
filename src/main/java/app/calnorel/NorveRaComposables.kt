/*
 * Compose UI that shows product pitch entries, each as an icon followed by a bold count and a
 * light heading. PitchList wraps tappable PitchCard tiles into centered lines. A tap first hands
 * the pitch's deeplink, when present, through openDeeplink and launchDeeplink to
 * PaymentModule.initPaymentChannel, then passes the heading to the caller's onClick.
 * PitchNumberRow shows the same data as non-clickable PitchNumberCard rows spread evenly across
 * the width. Both card kinds size themselves from the screen width so that two fit side by side on
 * a line.
 */
package app.calnorel

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.cardBackgroundDark
import app.theme.cardBackgroundLight
import app.theme.headingTextColor
import app.ui.isDarkThemeEnabled
import app.util.getImageUrl
import coil.compose.rememberImagePainter
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.dornerio.tbapp.models.misc.ProductPitchesNumber
import com.dornerio.tbapp.models.params.NorveRaDeeplinkParams
import com.dornerio.tbapp.payment.PaymentModule

// PitchCard composable
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PitchCard(
    pitch: ProductPitchesNumber,
    onClick: (String) -> Unit
) {
    // Two cards per line: on a 360dp screen, 360 / 2.2 ≈ 163.6dp, minus 8dp gives about 155.6dp,
    // and two cards plus 12dp spacing take about 323dp, which fits.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp / 2.2f
    val width = screenWidth - 8.dp
    val context = LocalContext.current
    
    // Calculate background color based on theme
    val isDarkTheme = isDarkThemeEnabled()
    // A null deeplink skips straight to onClick, so the caller is told about every tap whether or
    // not a deeplink is launched. The deeplink always goes first.
    Card(
        onClick = {
            // Handle deeplink if present
            pitch.deeplink?.let { deeplink ->
                openDeeplink(deeplink, context)
            }
            // Call onClick with heading
            onClick(pitch.heading)
        },
        modifier = Modifier
            .width(width)
            .height(56.dp),
        shape = RoundedCornerShape(14.dp),
        backgroundColor = if (isDarkTheme) {
            // Chosen from isDarkThemeEnabled() on each composition, so the card colour follows the
            // current theme.
            cardBackgroundDark
        } else {
            cardBackgroundLight
        },
        elevation = 3.dp
    ) {
        // The 10dp padding inside the fixed 56dp card height leaves 36dp for the row, matching the
        // height PitchNumberCard uses.
        PitchCardContent(
            pitch = pitch,
            modifier = Modifier.padding(10.dp)
        )
    }
}

@Composable
fun PitchCardContent(
    pitch: ProductPitchesNumber,
    modifier: Modifier = Modifier
) {
    // Pitch number row
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon field is turned into a URL by getImageUrl and loaded asynchronously by Coil,
        // then drawn in a fixed 24dp box.
        Image(
            painter = rememberImagePainter(data = getImageUrl(pitch.icon)),
            contentDescription = "Pitch Icon",
            modifier = Modifier.size(24.dp),
            alignment = Alignment.Center
        )

        Spacer(modifier = Modifier.size(12.dp))

        Text(
            text = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.ExtraBold
                    )
                ) {
                    // The trailing space separates the count from the heading, so a count of 5
                    // with heading "Offers" shows as "5 Offers".
                    append("${pitch.count} ")
                }
                withStyle(
                    style = SpanStyle(
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.ExtraLight
                    )
                ) {
                    append(pitch.heading)
                }
            },
            textAlign = TextAlign.Start
        )
    }
}

@Composable
fun PitchList(
    pitches: List<ProductPitchesNumber>,
    onClick: (String) -> Unit = {}
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopEnd
    ) {
        // Cards that do not fit on the current line wrap to a new one. Each line is centered, with
        // 12dp gaps between cards and between lines.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 14.dp),
            mainAxisAlignment = MainAxisAlignment.Center,
            mainAxisSpacing = 12.dp,
            crossAxisAlignment = FlowCrossAxisAlignment.Center,
            crossAxisSpacing = 12.dp
        ) {
            // Every card receives the same onClick. An empty list leaves only the 14dp vertical
            // padding.
            pitches.forEach { pitch ->
                PitchCard(
                    pitch = pitch,
                    onClick = onClick
                )
            }
        }
    }
}

@Composable
fun PitchNumberCard(pitchesNumber: ProductPitchesNumber) {
    // Same width formula as PitchCard, so both card kinds line up at the same size.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp / 2.2f
    val cardWidth = screenWidth - 8.dp
    
    // The minimum is cardWidth, and the maximum rises to 140dp only when cardWidth is smaller. On
    // a 280dp screen, 280 / 2.2 - 8 ≈ 119.3dp, so the row can grow to 140dp. On wider screens both
    // bounds equal cardWidth.
    Row(
        modifier = Modifier
            .widthIn(cardWidth, maxOf(cardWidth, 140.dp))
            .height(36.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // FillBounds stretches the image to the full 24dp square, ignoring its aspect ratio.
        Image(
            painter = rememberImagePainter(data = getImageUrl(pitchesNumber.icon)),
            contentDescription = "Pitch Number icon",
            modifier = Modifier
                .size(24.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.FillBounds
        )
        
        Spacer(modifier = Modifier.width(10.dp))
        
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.ExtraBold
                        )
                    ) {
                        append("${pitchesNumber.count} ")
                    }
                    // The heading uses headingTextColor here, whereas PitchCardContent uses
                    // onSurface for both spans.
                    withStyle(
                        style = SpanStyle(
                            color = MaterialTheme.colors.headingTextColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.ExtraLight
                        )
                    ) {
                        append(pitchesNumber.heading)
                    }
                },
                textAlign = TextAlign.Start
            )
        }
    }
}

@Composable
fun PitchNumberRow(
    pitchesNumbers: List<ProductPitchesNumber>
) {
    // SpaceEvenly shares leftover width equally around the cards on each line, and lines are 16dp
    // apart.
    FlowRow(
        modifier = Modifier
            .fillMaxWidth(),
        mainAxisAlignment = MainAxisAlignment.SpaceEvenly,
        mainAxisSpacing = 12.dp,
        crossAxisAlignment = FlowCrossAxisAlignment.Center,
        crossAxisSpacing = 16.dp
    ) {
        pitchesNumbers.forEach { number ->
            PitchNumberCard(pitchesNumber = number)
        }
    }
}

// Helper function to open deeplinks
fun openDeeplink(deeplink: String, context: Context) {
    // Public entry point that delegates to the private launcher.
    launchDeeplink(deeplink, context)
}

private fun launchDeeplink(deeplink: String, context: Context) {
    // Empty or whitespace-only deeplinks return here and never reach PaymentModule.
    if (deeplink.isBlank()) {
        return
    }
    // The context and a NorveRaDeeplinkParams carrying the deeplink are passed together as one
    // Pair.
    PaymentModule.initPaymentChannel(
        Pair(
            context,
            NorveRaDeeplinkParams().apply {
                this.deeplink = deeplink
            })
    )

}
