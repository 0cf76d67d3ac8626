/*
 * Renders one syllabus entry as a clickable rounded card with the subject name on the left and a
 * small right-arrow icon on the right. A click sends the current Context paired with the
 * SuperSyllabus to SelectModule.sendSelectChannelData, so the receiver of that channel decides
 * what happens next. A ConstraintLayout places the two children: the arrow is pinned to the
 * parent's end, and the text stretches from the parent's start to 16 dp before the arrow.
 */
package app.coursedetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.dornerio.tbapp.resource_module.R

import app.selectmodule.SelectModule
import obredex.mivero.models.SuperSyllabus
import app.theme.bodyTextStyle

/**
 * The Card overload that takes onClick is marked experimental in Material, which is why the opt-in
 * is needed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SubjectList(
    modifier: Modifier = Modifier,
    subjects: SuperSyllabus,
) {
    // Read during composition because the click lambda runs outside composition, where
    // LocalContext.current cannot be read.
    val context= LocalContext.current
    Card(
        onClick = { SelectModule.sendSelectChannelData(Pair(context, subjects))  },
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        content = {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(16.dp)
            ) {

                // The text's end link needs the arrow's reference, so both refs are created up
                // front.
                val(subjectText,arrow)=createRefs()



                Text(
                    text = subjects.subjectName,
                    color = MaterialTheme.colors.onSurface,
                    style = bodyTextStyle,
                    modifier = Modifier.fillMaxWidth().constrainAs(subjectText){
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        // Linking both top and bottom to the parent centers the text vertically in
                        // the row.
                        bottom.linkTo(parent.bottom)
                        end.linkTo(arrow.start,16.dp)
                        // fillToConstraints sizes the text to exactly the span between its start
                        // and end links, so a long name stops 16 dp short of the arrow.
                        width=Dimension.fillToConstraints
                    },
                )


                // With a null contentDescription, accessibility services skip this decorative
                // arrow.
                Image(
                    painter = painterResource(
                        id = R.drawable.ic_right_arrow_thin_rounded
                        ),
                    contentDescription = null,
                    modifier = Modifier.size(11.dp).constrainAs(arrow){
                        // Only the end is linked horizontally, so the 11 dp arrow sits flush
                        // against the padded right edge.
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }

                    )


            }
        }
    )
}
