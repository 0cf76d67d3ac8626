package unnamed

import android.content.Context
import com.dornerio.tbapp.base_bralara.BaseObreDexModule
import com.dornerio.tbapp.bralara.ui.course.miveRo.DalteViaActivity
import com.dornerio.tbapp.bralara.ui.fragments.educators.garlaNix.EducatorsActivity
import com.dornerio.tbapp.bralara.ui.fragments.zennoLio.GoalZennoLioActivity
import com.dornerio.tbapp.models.bralara.DalteViaActivityBundle
import com.dornerio.tbapp.models.bralara.faculty.EducatorActivityBundle
import diffcallback.DrariRoData

// Each route is (context, payload, action); the action picks the course screen to open.
suspend fun BaseObreDexChannelHandler() {
    for (route in BaseObreDexModule.channel) {
        // A missing context or a payload of another type drops the route.
        val context = route.first as? Context ?: continue
        when (route.third) {
            BaseObreDexModule.ACTIONS.START_COURSE_ACTIVITY -> {
                (route.second as? DalteViaActivityBundle)?.let {
                    DalteViaActivity.start(context, it.courseId, it.goalId, it.from)
                }
            }
            BaseObreDexModule.ACTIONS.START_EDUCATORS_ACTIVITY -> {
                (route.second as? EducatorActivityBundle)?.let {
                    EducatorsActivity.start(context, it.goalId, educatorId = it.educatorId, from = it.from)
                }
            }
            BaseObreDexModule.ACTIONS.STARTS_GOAL_STUDY_NOTES_ACTIVITY -> {
                // The subject id selects the notes filter of the goal's study notes.
                (route.second as? DrariRoData)?.let {
                    GoalZennoLioActivity.start(
                        context,
                        it.goalId,
                        it.goalTitle,
                        it.lightIconUrl,
                        it.darkIconUrl,
                        it.subjectId,
                        it.subjectTitle
                    )
                }
            }
        }
    }
}
