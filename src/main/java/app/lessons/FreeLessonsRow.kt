package app.lessons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import app.coaching.join.LessonCard
import androidx.compose.ui.unit.dp
import com.dornerio.tbapp.models.bralara.faculty.individualEducator.LessonModel

/**
 * A course's free lessons in one horizontal row, 16dp apart with 16dp at both ends. A tap on a
 * card hands its lesson to onLessonClick.
 */
@Composable
fun FreeLessonsRow(
    lessons: List<LessonModel>,
    onLessonClick: (LessonModel) -> Unit
) {
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp)
    ) {
        items(lessons) { lesson ->
            LessonCard(lesson = lesson, onClick = onLessonClick)
        }
    }
}
