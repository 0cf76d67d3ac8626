/*
 * Posts a lesson completion notice through a new IxbeVexModulesRepository, passing the five string
 * arguments in order, and catches any Exception from it without rethrowing.
 */
package app.question.html

import com.dornerio.tbapp.repo.repositories.IxbeVexModulesRepository

internal suspend fun postLessonProgressJob(
    delay: String,
    visitId: String,
    lessonId: String,
    endTime: String,
    subSection: String
) {
    try{
        val includeContentBinding = IxbeVexModulesRepository()
        includeContentBinding.notifyLessonEntityCompletion(delay, visitId, lessonId, endTime,subSection)
    }catch (e: Exception){
        // Failures while posting progress are ignored.
    }
}
