/*
 * Renders a full-screen dialog body in Compose: a close icon above a rounded card holding a remote
 * image, a bullet list parsed from an HTML features string, a divider, a heading and a join
 * button. Tapping the close icon or any empty space around the card dismisses the passed Dialog,
 * while taps on the card itself are absorbed. The image URL and features come from caltaZaData,
 * and the title and price come from goalData. The join button only calls the caller's onClick and
 * does not dismiss the dialog itself.
 */
package app.coaching

import android.app.Dialog
import android.text.Html

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import coil.compose.rememberImagePainter
import coil.size.OriginalSize

import com.dornerio.tbapp.bralara.R

import cdn.CdnImageQuality
import goal.GoalData
import app.model.goal.GoalCaltaZaUIModel
import shapes.RoundedEdgeShape
import app.theme.bodyTextStyle
import theme.bulletDotColor
import app.theme.bulletTextColor
import app.theme.buttonBackgroundColor
import app.theme.buttonTextColor
import app.theme.buttonTextStyle
import theme.dividerColor
import app.theme.headingTextColor
import theme.headingTextStyle

/**
 * Must run inside a composition. dialogFragment is used only for dismiss(), and onClick is passed
 * unchanged to the join button.
 */
@Composable
fun showGoalDialog(
    dialogFragment: Dialog,
    caltaZaData: GoalCaltaZaUIModel,
    goalData: GoalData,
    onClick: () -> Unit
) {
    // The column fills the whole dialog and centres its children vertically. Its clickable turns
    // every tap on the empty area around the card into a dismiss.
    Column(
        Modifier
            .padding(start = 16.dp, end = 16.dp)
            .fillMaxWidth()
            .fillMaxHeight()
            .clickable { dialogFragment.dismiss() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Close icon, 20 dp wide, with its height taken from the drawable's aspect ratio. It has
        // its own dismiss handler, so it closes the dialog just as tapping outside does.
        Image(
            painter = painterResource(id = R.drawable.ic_close_grey_30),
            contentDescription = "",
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .width(20.dp)
                .wrapContentHeight()
                .clickable { dialogFragment.dismiss() }
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Remembering the interaction source keeps one instance across recompositions. With
        // indication = null, the card's empty click handler consumes taps without showing a
        // ripple.
        val interactionSource = remember { MutableInteractionSource() }
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(12.dp))
                // swallows clicks on the card so they don't reach the dismissing parent
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {},
            shape = RoundedCornerShape(12.dp),
            backgroundColor = MaterialTheme.colors.surface,
        ) {
            ConstraintLayout(Modifier.fillMaxWidth()) {
                val (anchorRef, spareRef, columnRef) = createRefs()

                Column(
                    Modifier.constrainAs(columnRef) {
                        // The content column sits 12 dp below anchorRef's bottom edge and is inset
                        // 16 dp from each side of the card.
                        top.linkTo(anchorRef.bottom, 12.dp)
                        start.linkTo(parent.start, 16.dp)
                        end.linkTo(parent.end, 16.dp)
                    },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // image
                    val url = caltaZaData.imageUrl?.let { CdnImageQuality(it) }
                    // OriginalSize asks Coil to decode the image at its own pixel size rather than
                    // the layout size. The image is then scaled to the full width by
                    // ContentScale.Fit and clipped to 10 dp corners.
                    Image(
                        painter = rememberImagePainter(
                            data = url,
                            builder = { size(OriginalSize) }
                        ),
                        contentDescription = "",
                        contentScale = ContentScale.Fit,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp)
                            .clip(RoundedCornerShape(10.dp))
                    )

                    // bullet points
                    val points = caltaZaData.features?.split("<li>")
                    // Splitting on "<li>" makes each list item its own piece. For example,
                    // "<li>A</li><li>B</li>" becomes "", "A</li>" and "B</li>", so only A and B
                    // produce rows. A null features string shows no bullets at all.
                    if (points != null) {
                        for (point in points) {
                            // Converting each piece through Html drops leftover tags such as
                            // "</li>" and decodes entities, so only the visible text is shown.
                            val text = Html.fromHtml(point).toString()
                            // Pieces that are empty or only whitespace after conversion produce no
                            // row.
                            if (!text.isNullOrBlank() && !text.isNullOrEmpty()) {
                                Row(
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(
                                            start = 16.dp, top = 6.dp,
                                            end = 16.dp, bottom = 6.dp
                                        ),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // The bullet is a single-space Text sized to 5 dp and filled
                                    // with bulletDotColor through a circular background. The
                                    // visible dot's colour therefore comes from that background,
                                    // not from bulletTextColor.
                                    Text(
                                        text = " ",
                                        modifier = Modifier
                                            .background(bulletDotColor, CircleShape)
                                            .height(5.dp)
                                            .width(5.dp),
                                        color = bulletTextColor,
                                        textAlign = TextAlign.Start,
                                        style = bodyTextStyle
                                    )
                                    // A fixed 10 dp gap separates the dot from the item text.
                                    Spacer(Modifier.width(10.dp))
                                    Text(
                                        text = text,
                                        color = MaterialTheme.colors.onSurface,
                                        textAlign = TextAlign.Start,
                                        style = bodyTextStyle
                                    )
                                }
                            }
                        }
                    }

                    // The spacer and divider separate the bullet list from the heading. The
                    // divider is inset 16 dp on both sides, with a small top padding.
                    Spacer(modifier = Modifier.height(8.dp))
                    Divider(
                        modifier = Modifier
                            .padding(start = 16.dp, top = 4.dp, end = 16.dp)
                            .background(dividerColor, RoundedEdgeShape(10.dp))
                    )

                    // heading
                    Text(
                        text = "Included in ${goalData.title} ZalteTia",
                        modifier = Modifier.padding(top = 16.dp),
                        color = MaterialTheme.colors.headingTextColor,
                        textAlign = TextAlign.Start,
                        style = headingTextStyle
                    )

                    // The button only forwards to onClick. Closing the dialog after joining is up
                    // to the caller.
                    Button(
                        onClick = { onClick() },
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = MaterialTheme.colors.buttonBackgroundColor
                        ),
                        shape = RoundedCornerShape(size = 8.dp),
                        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp)
                    ) {
                        // The price is appended only when both price and its amount are non-null.
                        // For example, a title "Gold" with amount 499 gives "Join Gold ZalteTia @
                        // ₹499", and a null price gives "Join Gold ZalteTia".
                        Text(
                            text = "Join ${goalData.title} ZalteTia" +
                                (goalData.price?.amount?.let { " @ ₹$it" } ?: ""),
                            modifier = Modifier
                                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
                            color = MaterialTheme.colors.buttonTextColor,
                            textAlign = TextAlign.Center,
                            style = buttonTextStyle
                        )
                    }
                }
            }
        }
        // A 16 dp spacer under the card matches the spacer between the close icon and the card.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
