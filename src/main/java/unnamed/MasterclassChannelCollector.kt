/*
 * Routes masterclass navigation requests to screens: collect drains MasterclassModule.channel, and
 * each element pairs a sender with a params object. The type of the params picks the screen:
 * explore params open the lesson list and video params open the video player. Any other params
 * type is ignored.
 */
package unnamed

import android.content.Context
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import masterclass.CourseExploreClassesParams
import masterclass.MasterclassModule
import masterclass.MasterclassVideoParams

class MasterclassChannelCollector {
    suspend fun collect() {
        // Each sender is cast to Context. A sender that is not one makes the cast throw, which
        // leaves collect and stops later elements from being handled.
        for ((activity, params) in MasterclassModule.channel) {
            when (params) {
                is CourseExploreClassesParams -> with(params) {
                    LessonsExploreActivity.startForMasterclass(
                        activity as Context,
                        categoryId,
                        courseId,
                        categoryName,
                        parentId,
                        isCourseSkill = isCourseSkill,
                        isDalteVia = isDalteVia,
                        activeCourse = dalteViaActive,
                        selectCourseActive = selectCourseActive
                    )
                }
                is MasterclassVideoParams -> with(params) {
                    // The parent type is fixed to the masterclass series here, so this event
                    // always opens the player in that mode.
                    CourseVideoActivity.startForParent(
                        activity as Context,
                        categoryId,
                        courseId,
                        "masterClassSeries",
                        lessonId,
                        classMode,
                        false,
                        "",
                        isCourseActive,
                        isSubExpired,
                        isDalteVia = isDalteVia,
                        activeCourse = dalteViaActive,
                        selectCourseActive = selectCourseActive
                    )
                }
            }
        }
    }
}
