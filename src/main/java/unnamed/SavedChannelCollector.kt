/*
 * Opens the screen for a saved item: collect reads sender-and-params pairs from
 * SavedModule.channel, and the params type selects the video player, the lesson list or a blog
 * post. Video params are further split by parent type and by whether a lesson id is present.
 * Lesson list params are split by entity type. Each sender is cast to Context, so a non-Context
 * sender throws and ends collection.
 */
package unnamed

import android.content.Context
import com.dornerio.tbapp.android.blog.BlogPostActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.models.params.BlogPostActivityParams
import com.dornerio.tbapp.models.params.CourseVideoActivityParams
import com.dornerio.tbapp.models.params.LessonExploreActivityParams
import saved.SavedModule

class SavedChannelCollector {
    suspend fun collect() {
        // Elements are handled one at a time in the order received, and a launch that throws stops
        // the loop.
        for ((activity, params) in SavedModule.channel) {
            when (params) {
                is CourseVideoActivityParams -> with(params) {
                    // Course and class parents open by module or by lesson. Every other parent
                    // type goes to startForParent, with that type passed through.
                    if (parentType == "course" || parentType == "class") {
                        // A null or empty lesson id opens the whole module. For example,
                        // parentType "class" with a null lessonId takes startForModule, while a
                        // lessonId of "L1" takes startForLesson.
                        if (lessonId.isNullOrEmpty()) {
                            CourseVideoActivity.startForModule(
                                activity as Context,
                                courseId,
                                moduleId,
                                false,
                                null,
                                null,
                                null,
                                null,
                                null,
                                true,
                                isDalteVia = isDalteVia
                            )
                        } else {
                            CourseVideoActivity.startForLesson(
                                activity as Context,
                                courseId,
                                moduleId,
                                lessonId,
                                null,
                                true,
                                isDalteVia = isDalteVia
                            )
                        }
                    } else {
                        // Here moduleId is passed before courseId, the reverse of the order in the
                        // module and lesson calls above.
                        CourseVideoActivity.startForParent(
                            activity as Context,
                            moduleId,
                            courseId,
                            parentType,
                            lessonId,
                            null,
                            true,
                            isDalteVia = isDalteVia
                        )
                    }
                }
                is LessonExploreActivityParams -> with(params) {
                    // Any entityType other than "galveVan" or "masterClassSeries" falls back to
                    // the plain start with the skill and super flags.
                    when (entityType) {
                        "galveVan" -> {
                            // The saved item's className becomes the module title. The category,
                            // screen and isSaved values are forwarded unchanged.
                            LessonsExploreActivity.startForGalveVan(
                                activity as Context,
                                courseId = courseId,
                                moduleId = moduleId,
                                moduleTitle = className,
                                category = category,
                                screen = screen,
                                isSaved = isSaved
                            )
                        }
                        "masterClassSeries" -> {
                            // Masterclass series reuse the masterclass lesson list with no image
                            // and the skill flag. isDalteVia is not forwarded on this branch.
                            LessonsExploreActivity.startForMasterclass(
                                activity as Context,
                                courseId = courseId,
                                moduleId = moduleId,
                                moduleTitle = className,
                                imageUrl = "",
                                isCourseSkill = isSkillCourse
                            )
                        }
                        else -> {
                            LessonsExploreActivity.start(
                                activity as Context,
                                courseId,
                                moduleId,
                                isSkillCourse,
                                isDalteVia
                            )
                        }
                    }
                }
                is BlogPostActivityParams -> {
                    // Blog params are handed over whole instead of being unpacked.
                    BlogPostActivity.start(activity as Context, params)
                }
            }
        }
    }
}
