package educatormodel

import com.dornerio.tbapp.models.bralara.faculty.individualEducator.LessonModel

/**
 * The free lessons section of an educator's page: the educator's promotional lessons, in the
 * order they were fetched.
 */
data class LessonList(val lessons: List<LessonModel>) {
    fun lessons(): List<LessonModel> = lessons
}
