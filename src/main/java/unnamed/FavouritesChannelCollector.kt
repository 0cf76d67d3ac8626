package unnamed

import android.content.Context
import app.course.module.BaseCourseModuleChannel
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.models.params.CourseVideoActivityParams
import com.dornerio.tbapp.models.params.LessonExploreActivityParams

// Opens the course module screens asked for on BaseCourseModuleChannel: a module's video or
// lesson, or its lessons list.
suspend fun FavouritesChannelCollector() {
    for (route in BaseCourseModuleChannel.getChannel()) {
        // A sender that is not a Context, or params of another type, are dropped.
        val context = route.first as? Context ?: continue
        when (val params = route.second) {
            is CourseVideoActivityParams -> with(params) {
                // A null or empty lessonId opens the whole module.
                if (lessonId.isNullOrEmpty()) {
                    CourseVideoActivity.startForModule(
                        context, courseId, moduleId, false, null, null, null, null, null, true,
                        isDalteVia = isDalteVia
                    )
                } else {
                    CourseVideoActivity.startForLesson(
                        context, courseId, moduleId, lessonId, null, true, isDalteVia = isDalteVia
                    )
                }
            }
            is LessonExploreActivityParams -> with(params) {
                LessonsExploreActivity.start(context, courseId, moduleId, isSkillCourse, isDalteVia)
            }
        }
    }
}
