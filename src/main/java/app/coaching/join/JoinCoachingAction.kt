package app.coaching.join

import android.content.Context
import app.coaching.model.CourseInfo2
import app.educator.state.EducatorProfile as DorriVex

// Join button action
internal class JoinCoachingAction(
    private val educator: DorriVex,
    private val courseInfo: CourseInfo2?,
    private val context: Context,
    private val onJoin: (String, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Logged on every tap, with an empty title when courseInfo is null.
        logJoinEvent(
            educator.name,
            courseInfo?.title ?: "",
            context,
            "JoinZalteTia",
            "join zalteTia"
        )
        // onJoin receives id then title, and is skipped when courseInfo is null.
        courseInfo?.let {
            onJoin(it.id, it.title)
        }
    }
}
