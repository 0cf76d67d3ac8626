/*
 * Builds the card shown after a goal enrollment: a background image across the top, a one-shot
 * success animation over it, a welcome block with the goal title and product pitches, and a start
 * button pinned to the bottom. GoalCard places these four children in a ConstraintLayout, using
 * one private constraint object for each child. Drawables and colors switch on isDarkModeOn()
 * wherever the two themes differ. The pitch list is read from CouponSharedViewModel, and its whole
 * section is left out when there are no pitches.
 */
package app.calnorel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import com.dornerio.tbapp.resource_module.R

import app.textfield.isDarkTheme as isDarkModeOn

import shapes.CustomCornerShape

import theme.TAYoverlayLightGrey
import theme.TAYprimary300Alpha40
import theme.buttonBackgroundDark
import theme.buttonBackgroundLight
import theme.buttonTextDark
import app.theme.buttonTextStyle
import theme.goalTitleTextStyle
import theme.pitchesHeaderTextStyle
import theme.welcomeTextStyle

/**
 * Stacks the welcome text, the themed logo, the goal title, a divider and the pitch section in one
 * column, all sized by the caller's modifier.
 */
@Composable
fun ZalteTiaContent(
    modifier: Modifier,
    viewModel: CouponSharedViewModel,
    goalTitle: String
) {
    Column(
        modifier = modifier
    ) {
        Text(
            text = "Welcome to",
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = welcomeTextStyle
        )
        Spacer(modifier = Modifier.height(2.dp))

        // The logo drawable is chosen on each recomposition, so a theme change swaps it without
        // any extra state.
        val zalteTiaIcon = if (isDarkModeOn()) {
            R.drawable.ic_super_coaching_dark
        } else {
            R.drawable.ic_super_coaching
        }
        // FillBounds stretches the drawable to exactly 198 by 28 dp, ignoring its own aspect
        // ratio.
        Image(
            painter = painterResource(id = zalteTiaIcon),
            contentDescription = "ZalteTia",
            modifier = Modifier.size(width = 198.dp, height = 28.dp),
            alignment = Alignment.BottomCenter,
            contentScale = ContentScale.FillBounds,
        )

        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = goalTitle,
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = goalTitleTextStyle,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(24.dp))
        // A 1 dp full-width Spacer with a background serves as the divider line, and its color
        // follows the theme.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(
                    color = if (isDarkModeOn()) {
                        TAYoverlayLightGrey
                    } else {
                        TAYprimary300Alpha40
                    },
                    shape = CustomCornerShape(10.dp)
                )
        )
        PitchesList(viewModel = viewModel)
    }
}

/**
 * Loads the raw Lottie resource and plays it one time. Progress animates from 0 to 1 and then
 * holds on the last frame.
 */
@Composable
fun SuccessAnimation(modifier: Modifier = Modifier) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(com.dornerio.tbapp.ui.R.raw.super_success_animation))
    val progress by animateLottieCompositionAsState(composition = composition, iterations = 1)
    LottieAnimation(
        composition = composition,
        progress = progress,
        modifier = modifier.size(300.dp),
        alignment = Alignment.BottomCenter
    )
}

/**
 * The card fills its parent minus 16 dp at the bottom. onClick fires only from the start button.
 */
@Composable
fun GoalCard(goalTitle: String, viewModel: CouponSharedViewModel, onClick: () -> Unit) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 16.dp)
    ) {
        // The ref names don't match their children: title holds the background image, restricted
        // holds the animation and start holds the button.
        val (start, restricted, description, title) = createRefs()
        Image(
            painterResource(id = R.drawable.post_goal_enrollment_bg),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .height(133.dp)
                .constrainAs(title, TitleConstraints),
            contentScale = ContentScale.FillBounds,
        )

        // The padding comes before fillMaxWidth, so the button fills the width minus a 16 dp inset
        // on each side.
        Button(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .height(48.dp)
                .constrainAs(start, ButtonConstraints),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (isDarkModeOn()) {
                    buttonBackgroundDark
                } else {
                    buttonBackgroundLight
                },
            ),
            shape = CutCornerShape(8.dp),
            onClick = { onClick() }
        ) {
            // The goal title is put into the label as is, so "SSC" gives "Start Your SSC
            // Preparation".
            Text(
                text = "Start Your $goalTitle Preparation",
                color = if (isDarkModeOn()) {
                    buttonTextDark
                } else {
                    Color.White
                },
                textAlign = TextAlign.Center,
                style = buttonTextStyle
            )
        }

        // Declared after the background image, so in Compose it is drawn on top of it.
        SuccessAnimation(
            modifier = Modifier
                .constrainAs(restricted, IconConstraints)
        )

        // The content column starts 250 dp below the top of the card, below the 133 dp image, so
        // the animation's area sits above it.
        ZalteTiaContent(
            modifier = Modifier
                .offset(y = 0.dp)
                .constrainAs(
                    ref = description,
                    constrainBlock = DescriptionConstraints
                ),
            viewModel = viewModel,
            goalTitle = goalTitle
        )
    }
}

/**
 * Each constraint block is an object of the function type that constrainAs takes. The same
 * instance is passed on every recomposition. This one pins the image to the top edge and spans it
 * from start to end.
 */
private object TitleConstraints: (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.apply {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            end.linkTo(parent.end)
        }
    }
}

/**
 * Top-aligned with a 40 dp margin on each side. The animation has a fixed 300 dp size, so it is
 * centered between those margins.
 */
private object IconConstraints: (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start, 40.dp)
            end.linkTo(parent.end, 40.dp)
        }
    }
}

/**
 * Anchors the button to the bottom edge so it stays at the bottom of the card whatever the card's
 * height.
 */
private object ButtonConstraints: (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.apply {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}

/**
 * Has no bottom link, so the content's height is its own and is not stretched to the button.
 */
private object DescriptionConstraints: (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.apply {
            top.linkTo(parent.top, margin = 250.dp)
            end.linkTo(parent.end)
            start.linkTo(parent.start)
        }
    }
}

/**
 * Shows a header and the pitch items only when the view model gives a non-empty list.
 */
@Composable
fun PitchesList(
    viewModel: CouponSharedViewModel
) {
    // Read again on every recomposition; this function holds no state of its own.
    val pitches = viewModel.getProductPitches()

    // With null or an empty list, nothing is emitted, not even the header or the spacers.
    if (!pitches.isNullOrEmpty()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = "You have unlocked unlimited access to:",
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = pitchesHeaderTextStyle,
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(20.dp))
            // The items are drawn by the list's PitchesListView extension, and the click handler
            // does nothing.
            pitches.PitchesListView(onItemClick = {})
        }
    }
}
