package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel

class MasterclassLessonsFetch(
    private val repo: TestBookSelectRepo,
) {
    suspend operator fun invoke(): LessonsModel {
        // The status filter is one comma-separated string, not a list.
        return repo.getCacheLazy()
            .getMasterclassLessons("", "live,upcoming", isSkillFetch = repo.isEnabled())
    }
}
