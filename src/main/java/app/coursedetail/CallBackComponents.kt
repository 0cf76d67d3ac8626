/*
 * Shows a call-back prompt card whose wording and button depend on the view model's enrolling
 * flag. CallBackScreen chooses a background brush for the current theme and wraps CallBackContent
 * in a BorderedCard. CallBackContent reads enrolling as Compose state, so each new value
 * recomposes the texts and adds or removes the button. A tap only calls onRequestCallBack; this
 * code never changes enrolling itself.
 */
package app.coursedetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.dornerio.tbapp.resource_module.R
import app.daltevia.DalteViaViewModel
import theme.bodyMedium
import theme.cardGradientStart
import theme.labelLarge
import theme.secondaryTextColor
import theme.titleSmall
import app.textfield.isDarkTheme
import cards.BorderedCard

@Composable
fun CallBackContent(
    viewModel: DalteViaViewModel,
    onRequestCallBack: () -> Unit
) {
    // The no-argument collectAsState needs a StateFlow and starts from its current value, so the
    // first frame already shows the right texts.
    val enrolling by viewModel.enrolling.collectAsState()

    ConstraintLayout(
        Modifier.fillMaxWidth()
    ) {
        // The callbackBtn reference is created even when the button is not composed; an unused
        // reference adds nothing to the layout.
        val (title, subtitle, icon, callbackBtn) = createRefs()

        val titleText = if (enrolling) "Call back requested" else "Have any doubts?"

        Text(
            text = titleText,
            style = titleSmall,
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Start,
            modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top, 31.dp)
                start.linkTo(parent.start, 20.dp)
                // Ending both texts at the image's start, with fillToConstraints width, makes long
                // text wrap beside the image instead of running under it.
                end.linkTo(icon.start, 8.dp)
                width = Dimension.fillToConstraints
            }
        )

        val subtitleText = if (enrolling) {
            "We'll reach out to you shortly"
        } else {
            "We can help resolve all your queries over a phone call"
        }

        Text(
            text = subtitleText,
            style = bodyMedium,
            color = MaterialTheme.colors.secondaryTextColor,
            textAlign = TextAlign.Start,
            modifier = Modifier.constrainAs(subtitle) {
                top.linkTo(title.bottom, 8.dp)
                start.linkTo(parent.start, 20.dp)
                end.linkTo(icon.start, 8.dp)
                width = Dimension.fillToConstraints
            }
        )

        // While enrolling is true the button is left out of the composition, so the card shows
        // only the two texts and the image.
        if (!enrolling) {
            Box(
                modifier = Modifier
                    .semantics { role = Role.Button }
                    .clickable { onRequestCallBack() }
                    .clip(RoundedCornerShape(6.dp))
                    .constrainAs(callbackBtn) {
                        start.linkTo(parent.start, 20.dp)
                        // With bias 0 the button sits 8dp under the subtitle instead of centring
                        // between the subtitle and the bottom. The 31dp bottom margin still keeps
                        // at least that much space below it inside the card.
                        linkTo(
                            top = subtitle.bottom,
                            bottom = parent.bottom,
                            topMargin = 8.dp,
                            bottomMargin = 31.dp,
                            bias = 0f
                        )
                    }
            ) {
                Text(
                    text = "Request a call back",
                    style = labelLarge,
                    color = MaterialTheme.colors.secondary,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(top = 4.dp, bottom = 4.dp)
                )
            }
        }

        // The image has only end and bottom constraints, so it stays in the bottom-right corner at
        // a fixed 141 by 126 dp. Crop fills that box even when the drawable's aspect ratio
        // differs.
        Image(
            painter = painterResource(R.drawable.ic_super_pitch_card_student),
            contentDescription = null, // decorative
            modifier = Modifier
                .size(width = 141.dp, height = 126.dp)
                .constrainAs(icon) {
                    end.linkTo(parent.end, 11.dp)
                    bottom.linkTo(parent.bottom)
                },
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun CallBackScreen(
    modifier: Modifier = Modifier,
    viewModel: DalteViaViewModel,
    onRequestCallBack: () -> Unit
) {
    // Card background follows the current theme
    val brush = if (isDarkTheme()) {
        // Two identical stops give a flat surface fill while still passing a Brush, which
        // BorderedCard takes.
        Brush.verticalGradient(listOf(MaterialTheme.colors.surface, MaterialTheme.colors.surface))
    } else {
        // Three stops are spread evenly, so the colour fades from cardGradientStart at the top to
        // white at the middle, and the lower half stays white.
        Brush.verticalGradient(listOf(cardGradientStart, Color.White, Color.White))
    }

    // The 14dp padding and the brush go to BorderedCard; the caller's modifier is passed on
    // unchanged.
    BorderedCard(
        modifier = modifier,
        padding = 14.dp,
        brush = brush,
        content = {
            CallBackContent(
                viewModel = viewModel,
                onRequestCallBack = onRequestCallBack
            )
        }
    )
}
