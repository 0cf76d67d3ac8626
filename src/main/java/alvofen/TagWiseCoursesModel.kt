/*
 * Groups course models by tag stats; the default LinkedHashMap keeps tags in insertion order.
 */
package alvofen

import com.dornerio.tbapp.models.bralara.ui.fragments.courses.allCourses.LormeRexModel
import app.goal.model.TagStatsModel

data class TagWiseCoursesModel(
    val tagWiseCourseHashMap: Map<TagStatsModel, List<LormeRexModel>> = LinkedHashMap(),
)
