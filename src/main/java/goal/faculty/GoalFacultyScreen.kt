/*
 * Lays out a horizontal, lazily built row of faculty cards. The top-level list function makes one
 * card per faculty. Each card shows a rounded photo, the name, a pitch summary that pitchSummary
 * builds for the "selections" type, and an optional one-line bio. Tapping a card passes that
 * faculty's id to the caller's callback. Orientation is read from the current configuration, so
 * landscape gets edge padding and smaller photos. The object only forwards to the top-level list
 * function, so callers can reach it through a named holder.
 */
package goal.faculty

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.rememberImagePainter
import coil.transform.RoundedCornersTransformation

import com.dornerio.tbapp.base_bralara.faculty.FacultyHorizontalUIType
import com.dornerio.tbapp.models.bralara.faculty.GoalFaculty
import com.dornerio.tbapp.models.bralara.faculty.GoalFacultyMarketingProperties

import app.textfield.isDarkTheme
import components.StyledText
import app.media.toImageUrl
import theme.darkBorderColor
import theme.darkGradientStartColor
import theme.facultyBioTextStyle
import theme.facultyNameColor
import theme.facultyNameTextStyle
import theme.facultyPitchTextStyle
import theme.planFacultyNameColor
import theme.secondaryTextColor

/**
 * Items carry no key, so each item's state follows its position rather than its faculty id. The
 * spacing is zero, so neighbouring cards touch and only their own widths and contents separate
 * them.
 */
@Composable
fun showFacultyList(
    facultyList: List<GoalFaculty>,
    uiType: FacultyHorizontalUIType,
    onIndividualFacultyClick: (String) -> Unit,
) {
    // In landscape the row gets 12dp of padding on each side. In portrait the first and last cards
    // run to the row edges.
    LazyRow(
        contentPadding =
        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) PaddingValues(horizontal = 12.dp)
        else PaddingValues(horizontal = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        items(facultyList.size) { index ->
            val faculty = facultyList[index]
            showFacultyCard(faculty, uiType, onIndividualFacultyClick)
        }
    }
}

/**
 * Each card is a fixed 140dp column and the whole column is the tap target. The click reports the
 * facultyId string, not the faculty object.
 */
@Composable
fun showFacultyCard(
    goalFaculty: GoalFaculty,
    uiType: FacultyHorizontalUIType,
    onClick: (String) -> Unit
) {

    Column(
        modifier = Modifier
            .width(140.dp)
            .clickable { onClick(goalFaculty.facultyId) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // photo?.toImageUrl() yields null when the faculty has no photo, and that null is passed
        // on as the painter's data.
        val imageProvider = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rememberImagePainter(
                data = goalFaculty.properties.photo?.toImageUrl(),
                builder = { transformations(RoundedCornersTransformation(16f)) }
            )
        } else {
            rememberImagePainter(
                data = goalFaculty.properties.photo?.toImageUrl(),
                builder = { transformations(RoundedCornersTransformation(16f)) }
            )
        }
        // Landscape photos are 90dp square and portrait ones are 109dp square, so both fit inside
        // the 140dp card width.
        val imageModifier = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Modifier.size(90.dp, 90.dp)
        } else {
            Modifier.size(109.dp, 109.dp)
        }
        // The modifiers apply in order: border, then shadow, then the gradient background, all
        // using the same 16dp rounded shape. The dark-theme check picks the border and gradient
        // colors separately for dark and light mode.
        Image(
            painter = imageProvider,
            contentDescription = null,
            modifier = imageModifier
                .border(
                    width = 2.dp,
                    color = if (isDarkTheme()) darkBorderColor
                    else Color.LightGray,
                    shape = RoundedCornerShape(16.dp)
                )
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(16.dp)
                )
                .background(
                    brush = Brush.horizontalGradient(
                        colors = if (isDarkTheme()) listOf(darkGradientStartColor, Color(0x2CF04354))
                        else listOf(Color.LightGray, Color(0x14F04354))
                    ),
                    shape = RoundedCornerShape(16.dp),
                )
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // A missing name renders as empty text. The subscription plan screen type switches to
            // its own name color. Long names wrap to two lines and then end with an ellipsis.
            Text(
                goalFaculty.properties.name.orEmpty(),
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(end = 2.dp),
                color = if (uiType == FacultyHorizontalUIType.SUBSCRIPTION_PLAN_SCREEN) MaterialTheme.colors.planFacultyNameColor
                else MaterialTheme.colors.facultyNameColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = facultyNameTextStyle,
            )
        }

        Spacer(modifier = Modifier.height(4.dp))
        // Unlike the name and bio, the pitch line sets no line limit or overflow handling.
        Text(
            pitchSummary(
                goalFaculty.marketingProperties,
                "selections"
            ), modifier = Modifier
                .wrapContentWidth()
                .padding(end = 2.dp),
            color = MaterialTheme.colors.secondaryTextColor,
            style = facultyPitchTextStyle,
        )
        Spacer(modifier = Modifier.height(2.dp))
        // The bio is drawn only when shortBio is non-null, on one line with an ellipsis. An empty
        // string still takes this branch.
        if (goalFaculty.properties.shortBio == null) {} else {
            StyledText(
                text = goalFaculty.properties.shortBio ?: "",
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(end = 2.dp),
                style = facultyBioTextStyle.copy(color = MaterialTheme.colors.secondaryTextColor),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

// "<count> <heading>" of the first pitch with the given type
fun pitchSummary(properties: GoalFacultyMarketingProperties, type: String): String {
    // find returns the first pitch whose type matches. A null pitch list or no match leaves pitch
    // null.
    val pitch = properties.pitch?.find { it.type == type }
    // Each half falls back to empty on its own, so no match gives a single space. A pitch with
    // count 12 and heading "Tests" gives "12 Tests".
    return "${pitch?.count ?: ""} ${pitch?.heading ?: ""}"
}

/** The faculty row under the name the goal pages' view holders call it by. */
object GoalFacultyScreen {
    @Composable
    fun showFacultyList(
        facultyList: List<GoalFaculty>,
        uiType: FacultyHorizontalUIType,
        onFacultyClick: (String) -> Unit,
    ) {
        // The package-qualified name is needed because, inside this object, an unqualified call
        // would resolve to this same member and recurse without end.
        goal.faculty.showFacultyList(facultyList, uiType, onFacultyClick)
    }
}
