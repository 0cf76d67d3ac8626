package app.educator.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.educator.model.Educator
import educators.PopularEducatorsSectionModel
import educators.PopularEducatorsModel
import educators.SubjectWiseEducatorModel

/**
 * The all-educators page's row of popular educators: one fixed-width card each, side by side.
 */
object PopularTeachersSection {

    @Composable
    fun PopularTeachersRow(
        popularEducatorsSectionModel: PopularEducatorsSectionModel,
        modifier: Modifier = Modifier,
        goalId: String
    ) {
        val educators = popularEducatorsSectionModel.items.orEmpty().filterIsInstance<PopularEducatorsModel>()
        LazyRow(
            modifier = modifier,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            items(educators) { educator ->
                EducatorCard(educator, goalId)
            }
        }
    }
}

/**
 * One educator of a subject's list on the all-educators page: photo, name, designation and
 * coaching, and up to two pitch numbers. A tap hands the educator id and the screen name to
 * eduClickHandler. Draws nothing for a null entry.
 */
@Composable
fun educatorCard(
    subjectWiseEducatorModel: SubjectWiseEducatorModel?,
    goalId: String,
    modifier: Modifier = Modifier,
    eduClickHandler: (String, String) -> Unit,
    screenName: String
) {
    val model = subjectWiseEducatorModel ?: return
    val educator = Educator(
        educatorId = model.educatorId,
        educatorName = model.name,
        educatorImage = model.photo,
        primaryInfo = model.designation.takeIf { it.isNotEmpty() },
        secondaryInfo = model.coaching,
        stats = model.pitchPoints?.map { Educator.Stat(it.type.orEmpty(), it.count) }
    )
    EducatorCard(
        educator = educator,
        subtitle = model.shortBio,
        modifier = modifier,
        tag = screenName,
        onClick = eduClickHandler
    )
}
