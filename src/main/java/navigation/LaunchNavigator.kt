package navigation

import android.content.Context
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.masterclass.ui.seriesDetails.SeriesDetailsTabActivity

/**
 * Opens the screen a masterclass row asks for: each request pairs the sending context with what
 * to open. A series opens its details; a live class opens in the class player under its series.
 */
object LaunchNavigator {

    fun navigate(request: Pair<Context, Any>) {
        val (context, data) = request
        when (data) {
            is SeriesLaunchData -> SeriesDetailsTabActivity.startActivity(
                context,
                data.mcSeriesId,
                data.isSkillCourse || data.isZalteTia,
                data.lessonName,
                false,
                data.labelType,
                data.section
            )
            is LiveClassLaunchData -> CourseVideoActivity.startForParent(
                context,
                data.classroomId,
                data.mcSeriesId,
                "masterClassSeries",
                data.lessonId,
                "",
                false,
                data.mcSeriesName
            )
        }
    }
}
