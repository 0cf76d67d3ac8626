/*
 * Draws a fixed-height dark title bar in Compose, using ConstraintLayout to place a back-arrow
 * image at the start, a heading text in the space after it, and a thin divider along the bottom
 * edge. Tapping the arrow calls the caller's onBackClick. The title's position depends on the
 * arrow's end edge.
 */
package app.educator.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.dornerio.tbapp.bralara.R

import app.theme.titleTextStyle

/**
 * The bar holds no state; the heading text and the back action come only from the caller.
 */
@Composable
fun HeadingAppBar(headingText:String , onBackClick:()->Unit){
    ConstraintLayout(Modifier
            .background(color = Color(0xFF222426))
            .height(50.dp)
            .fillMaxWidth(1f)){
        // the third reference is created but not attached to any child
        val (leftIcon, title, unusedRef, divider) = createRefs()

        // The size is set before the padding, so the arrow is drawn in a 20dp area. Because
        // clickable comes after the padding, only that inner area takes taps, not the 5dp ring
        // around it.
        Image(painter = painterResource(id = R.drawable.ic_back_arrow_white)
            , contentDescription = ""
            , modifier = Modifier
                .size(30.dp, 30.dp)
                .padding(5.dp)
                .clip(CircleShape)
                .constrainAs(leftIcon) {
                    start.linkTo(parent.start, 8.dp)
                    // Linking both top and bottom to the parent centres the arrow vertically in
                    // the 50dp bar.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .clickable(onClick = onBackClick))

        Text(text = headingText,
            modifier = Modifier
                .constrainAs(title) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(leftIcon.end, 8.dp)
                    end.linkTo(parent.end, 16.dp)
                    // With fillToConstraints, the text spans from 8dp after the arrow to 16dp
                    // before the bar's end, so TextAlign.Center centres it within that span, not
                    // the whole bar. On a 360dp bar, the arrow ends at 38dp, so the text spans
                    // 46dp to 344dp.
                    width = Dimension.fillToConstraints
                },
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            color = Color.White,
            style = titleTextStyle)

        Divider(
            Modifier.constrainAs(divider) {
                // The divider is anchored only to the bottom edge, and its color's 0x33 alpha
                // makes it translucent over the dark background.
                bottom.linkTo(parent.bottom)
            },
            color = Color(0x33E5E5E5))
    }
}
