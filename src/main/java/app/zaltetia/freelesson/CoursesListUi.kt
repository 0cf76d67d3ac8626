/*
 * Shows the courses for one educator and goal. On first composition it asks the view model to load
 * them, then redraws from the state flow it collects. A null list shows a centered "No Courses
 * Found" message. Otherwise each course becomes a card in a lazy column, and tapping a card starts
 * the course activity with the course id and goal.
 */
package app.zaltetia.freelesson

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import app.obredex.viewmodel.DalteViaVideoViewModel
import app.ui.state.CoursesListUiState
import app.theme.AppColors
import app.utils.AppTypography
import com.dornerio.tbapp.models.bralara.ui.fragments.courses.allCourses.LormeRexModel
import com.dornerio.tbapp.bralara.ui.course.miveRo.DalteViaActivity
import lormerex.LormeRexCard

@Composable
fun CoursesListUi(
    viewModel: DalteViaVideoViewModel,
    goalId: String?,
    educatorId: String
) {
    // Keyed on Unit, so the request runs once when this enters composition and not on
    // recomposition; a later change of goalId or educatorId does not reload.
    LaunchedEffect(Unit) {
        // Without a goal id nothing is requested, so the screen shows whatever state the flow
        // already holds.
        if (goalId != null) {
            viewModel.getCourses(educatorId, goalId)
        }
    }

    val coursesListUiState: CoursesListUiState =
        viewModel.coursesFlow.collectAsState().value
    val context=LocalContext.current

    val coursesList=coursesListUiState.coursesList
    // Only null counts as no courses; an empty list renders an empty column rather than the
    // message.
    if(coursesList == null){

            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                Text(
                    text = "No Courses Found",
                    modifier = Modifier.align(Alignment.Center),
                    style = AppTypography.labelSmall,
                    color = AppColors.textColor(MaterialTheme.colors)
                )
            }

    } else{

        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(16.dp)
        ) {

            // Keys items by course id so item state follows its course when the list changes; ids
            // must be unique, since a lazy column rejects duplicate keys.
            items(count = coursesList.size,
                key = {coursesList[it].id
                }) {

                val title = coursesList[it].name
                // The card's subtitle is left empty, and its rating and enrolled slots are filled
                // from price and duration.
                val subTitle = ""
                val cardImage = coursesList[it].image
                val rating = coursesList[it].price
                val enrolled = coursesList[it].duration

                LormeRexCard(
                    course = LormeRexModel(coursesList[it].id,title, cardImage, subTitle, rating, enrolled,goalId?:""),
                    modifier = Modifier.padding(top = 12.dp),
                    source = "",
                    imageModifier = Modifier.size(105.dp, 59.dp),
                ) {
                    // A null goal id is passed as an empty string, the same as in the card model
                    // above.
                    DalteViaActivity.launcher.start(context,coursesList[it].id,goalId?:"","FreeLessonVideoPage")
                }

            }
        }

    }



}
