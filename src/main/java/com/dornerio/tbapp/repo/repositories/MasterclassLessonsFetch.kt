/*
 * Loads masterclass lessons through the repository's lazy cache with an empty first argument and
 * the "live,upcoming" filter, tying shouldShowInExamSection to isEnabled.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel

class MasterclassLessonsFetch(
    private val repo: TestBookSelectRepo,
) {
    suspend operator fun invoke(): LessonsModel = repo.getCacheLazy(
    ).getLessons("", "live,upcoming", shouldShowInExamSection = repo.isEnabled()
        )
}
