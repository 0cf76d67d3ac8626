/*
 * Takes triples from LegacyModule.channel in a loop: the first element is the context, read as
 * nullable, the third is an action constant that picks the screen, and the second is a payload
 * whose expected type depends on that action. Dashboard actions only build intents and use no
 * payload, while the other actions cast the payload and start their screen only when the cast and
 * the context both succeed. Actions not listed fall into the empty else branch and are ignored.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.dornerio.tbapp.LegacyModule
import com.dornerio.tbapp.android.DashboardActivity
import com.dornerio.tbapp.models.bralara.AllCourseActivityBundle
import com.dornerio.tbapp.models.bralara.PromotedVideoLessonActivityBundle
import com.dornerio.tbapp.models.bralara.DalteViaActivityBundle
import com.dornerio.tbapp.models.bralara.faculty.EducatorActivityBundle
import com.dornerio.tbapp.select.velviRa.VelviRaActivity
import com.dornerio.tbapp.bralara.ui.course.miveRo.DalteViaActivity
import com.dornerio.tbapp.bralara.ui.course.promotedLessons.SuperPromotedVideoLessonActivity
import com.dornerio.tbapp.bralara.ui.fragments.courses.allCourses.AllCoursesActivity
import com.dornerio.tbapp.bralara.ui.fragments.educators.garlaNix.EducatorsActivity
import app.masterclass.IntentExtras

// Each route is (context, payload, action); the action picks the screen to open.
suspend fun LegacyModuleChannelCollector() {
    for (route in LegacyModule.channel) {
        val context = route.first as? Context
        when (route.third) {
            LegacyModule.ACTIONS.START_DASHBOARD_ACTIVITY -> {
                // With no Context the safe call skips the start and the route is dropped without
                // error.
                context?.startActivity(Intent(context, DashboardActivity::class.java))
            }
            LegacyModule.ACTIONS.START_DASHBOARD_ACTIVITY_FOR_BLOG -> {
                val intent = Intent(context, DashboardActivity::class.java)
                // The OPEN_BLOG_FRAGMENT extra with the value OPEN_BLOG is the only thing that
                // sets this start apart from the plain dashboard start above.
                intent.putExtra(
                    "OPEN_BLOG_FRAGMENT",
                    "OPEN_BLOG",
                )
                context?.startActivity(intent)
            }
            // Marks the new dashboard with EXTRA_FROM_NOTIFICATION set to true; when the sender is
            // itself a DashboardActivity, finishAffinity first closes it and the activities below
            // it in its task that share its affinity.
            LegacyModule.ACTIONS.START_DASHBOARD_ACTIVITY_FOR_RESTRICT_HAMBURGER -> {
                val intent = Intent(context, DashboardActivity::class.java)
                intent.putExtra(
                    IntentExtras.EXTRA_FROM_NOTIFICATION,
                    true,
                )
                (context as? DashboardActivity)?.finishAffinity()
                context?.startActivity(intent)
            }
            LegacyModule.ACTIONS.START_DASHBOARD_ACTIVITY_CLEAR_TASK -> {
                val intent = Intent(context, DashboardActivity::class.java)
                // NEW_TASK together with CLEAR_TASK empties the task that will hold the dashboard,
                // so it starts as that task's only activity and back does not return to earlier
                // screens.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                context?.startActivity(intent)
            }
            LegacyModule.ACTIONS.START_COURSE_SELLING_ACTIVITY -> {
                // A missing or non-String payload becomes an empty string, so the isNotEmpty check
                // rejects it just as it rejects an empty name.
                val sourceName = route.second as? String ?: ""
                if (context != null && sourceName.isNotEmpty()) {
                    // The type argument is always "Lesson" for this action.
                    VelviRaActivity.start(
                        context,
                        sourceName,
                        type = "Lesson",
                    )
                }
            }
            LegacyModule.ACTIONS.START_EDUCATORS_ACTIVITY -> {
                // This branch and the three below share one pattern: a safe cast of the payload to
                // the action's bundle type, then a start only when the cast and the context are
                // both non-null; a mismatched payload is dropped silently.
                val model = route.second as? EducatorActivityBundle
                if (model != null && context != null) {
                    EducatorsActivity.start(
                        context,
                        model.goalId,
                        educatorId = model.educatorId,
                        from = model.from,
                    )
                }
            }
            LegacyModule.ACTIONS.START_SUPER_COURSE_ACTIVITY -> {
                val model = route.second as? DalteViaActivityBundle
                if (model != null && context != null) {
                    DalteViaActivity.start(
                        context,
                        model.courseId,
                        model.goalId,
                        model.from,
                    )
                }
            }
            LegacyModule.ACTIONS.START_PROMOTED_VIDEO_ACTIVITY -> {
                val model = route.second as? PromotedVideoLessonActivityBundle
                if (model != null && context != null) {
                    // Arguments go in goalId, courseId, entityId order, unlike the super course
                    // start above, which passes courseId before goalId.
                    SuperPromotedVideoLessonActivity.start(
                        context,
                        model.goalId,
                        model.courseId,
                        model.entityId,
                        parentType = model.parentType,
                    )
                }
            }
            LegacyModule.ACTIONS.START_ALL_COURSE_ACTIVITY -> {
                val model = route.second as? AllCourseActivityBundle
                if (model != null && context != null) {
                    AllCoursesActivity.start(
                        context,
                        model.goalId,
                        model.goalTitle,
                        model.pitchLightImage,
                        model.pitchDarkImage,
                        model.selectedCoursesFilterKey,
                        model.from,
                    )
                }
            }
            else -> {
            }
        }
    }
}
