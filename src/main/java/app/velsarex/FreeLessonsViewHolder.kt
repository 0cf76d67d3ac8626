/*
 * Binds a RecyclerView row that shows a horizontal Compose row of lesson cards inside a data-bound
 * ComposeView. bindLessons sets the row content. A tap on a card looks up the faculty promoting
 * that lesson and asks LegacyModule to start the promoted video activity. The companion inflates
 * the row layout, so adapters create holders through create.
 */
package app.velsarex

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.coaching.join.LessonCard
import app.theme.wrapWithHighlightTheme
import com.dornerio.tbapp.LegacyModule
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.bralara.PromotedVideoLessonActivityBundle
import com.dornerio.tbapp.models.bralara.faculty.GoalFacultyData
import com.dornerio.tbapp.models.bralara.faculty.individualEducator.LessonModel
import com.dornerio.tbapp.models.bralara.goalpage.GoalResponseData
import bindings.LayoutSuperpitchFreelessonsBinding

class FreeLessonsViewHolder (
    private val binding: LayoutSuperpitchFreelessonsBinding
): RecyclerView.ViewHolder(binding.root) {

    fun bindLessons(lessons: List<LessonModel>, goalFacultyData: GoalFacultyData, goalResponseData: GoalResponseData) {

        val composeView = binding.composeView
        // Keeps the composition alive through detach and reattach while scrolling, and disposes it
        // only when the surrounding lifecycle is destroyed; calling setContent on a rebind
        // replaces the earlier content.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            wrapWithHighlightTheme {
                // take(7) shows at most the first seven lessons; shorter lists are shown whole,
                // and an empty list gives an empty row.
                LessonsRow(
                    list = lessons.take(7),
                    backgroundColor = MaterialTheme.colors.background,
                    onClick = {
                        val moduleId = it.moduleId
                        if (moduleId == null) return@LessonsRow

                        it.id?.let { lessonId ->
                            val faculty = goalFacultyData.faculties.filter { faculty ->
                                faculty.promotionalLessonIds?.contains(lessonId) ?: false
                            }.firstOrNull()

                            // A lesson without a module id or without an id does nothing. The
                            // faculty is the first whose promotionalLessonIds contains the lesson
                            // id, and a null id list counts as no match; if no faculty matches, a
                            // null facultyId goes into the bundle.
                            val activityBundle = PromotedVideoLessonActivityBundle(goalResponseData.goal.goalId,faculty?.facultyId,moduleId,lessonId, "promotionalEntity")


                            // The context, bundle and action travel together as a Triple to the
                            // legacy channel, which starts the promoted video activity.
                            LegacyModule.initLegacyChannel(
                                Triple(
                                    composeView.context,
                                    activityBundle,
                                    LegacyModule.ACTIONS.START_PROMOTED_VIDEO_ACTIVITY
                                )
                            )
                        }
                    }
                )
            }


        }
    }

    /**
     * The default background is gray, but bindLessons passes the theme background; every card gets
     * the same click handler, which receives the tapped lesson.
     */
    @Composable
    fun LessonsRow(
        list: List<LessonModel>,
        backgroundColor: Color = Color.Gray,
        onClick: ((lessonItem: LessonModel) -> Unit) ,
    ) {
        LazyRow(
            modifier = Modifier
                .background(color = backgroundColor),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            contentPadding = PaddingValues(
                start = 16.dp,
                end = 16.dp
            ),
        ) {
            items(list) { item ->
                LessonCard(lesson = item, onClick)
            }
        }
    }



    companion object {
        private val layoutRes: Int = R.layout.layout_norvera_freelessons
        val layoutId: Int
            get() = layoutRes

        fun create(inflater: LayoutInflater, parent: ViewGroup): FreeLessonsViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself.
            val binding = DataBindingUtil.inflate<LayoutSuperpitchFreelessonsBinding>(inflater, layoutId, parent, false)
            return FreeLessonsViewHolder(binding)
        }
    }
}
