package app.educator.ui

import android.app.Activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import coil.compose.rememberImagePainter

import com.dornerio.tbapp.bralara.ui.fragments.educators.garlaNix.EducatorsActivity

import educators.PopularEducatorsModel

import modifiers.coloredShadow

import theme.coachingTextStyle
import theme.designationTextStyle
import theme.nameTextStyle
import theme.shadowColor
import theme.subtitle1

import util.decode

/**
 * Fixed 150dp-wide card with a square photo and the name, designation and coaching below it.
 * Tapping opens EducatorsActivity for this educator under goalId.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EducatorCard(educator:PopularEducatorsModel,goalId:String){
    // This cast needs the composition to be hosted by an Activity context. Any other Context
    // throws ClassCastException.
    val context = LocalContext.current as Activity
    Card(modifier = Modifier
                    .width(150.dp)
                    .coloredShadow(MaterialTheme.colors.shadowColor, 0.1f, 12.dp, 8.dp, 8.dp, 0.dp),
            shape = RoundedCornerShape(12.dp),
            onClick = { EducatorsActivity.start(context,goalId,educatorId=educator.educatorId,from="ZalteTia All Educators") }) {
        ConstraintLayout(modifier = Modifier) {
            val (image, detailsRow) = createRefs()
            // A null photo skips decode and passes null to the painter.
            Image(painter = rememberImagePainter(educator.photo?.decode()),
                    contentDescription = "",
                    modifier = Modifier
                            .size(150.dp)
                            .constrainAs(image) {
                                start.linkTo(parent.start)
                                top.linkTo(parent.top)
                                end.linkTo(parent.end)
                            },
                    contentScale = ContentScale.FillHeight)
            Column(modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(color = MaterialTheme.colors.secondary)
                    .padding(12.dp)
                    .constrainAs(detailsRow) {
                        // The details column starts directly below the 150dp image, so the image
                        // sets the top half of the card's height.
                        top.linkTo(image.bottom)
                    }) {
                // Name and designation are limited to one line, and only the name ellipsizes.
                // Coaching has no line limit, so its length decides how tall the card grows.
                Text(text = educator.name,
                        color = MaterialTheme.colors.onSecondary,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = nameTextStyle)
                // These spacers are unconditional, so the 4dp and 6dp gaps stay even when
                // designation or coaching is null.
                Spacer(modifier = Modifier.height(4.dp))
                educator.designation?.let {
                    Text(text = it,
                            color = MaterialTheme.colors.subtitle1,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = designationTextStyle)
                }
                Spacer(modifier = Modifier.height(6.dp))
                educator.coaching?.let {
                    Text(text = it,
                            color = MaterialTheme.colors.subtitle1,
                            textAlign = TextAlign.Center,
                            style = coachingTextStyle)
                }
            }
        }
    }
}
