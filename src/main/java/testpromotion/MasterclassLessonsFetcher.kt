/*
 * Gets lessons from the course repository for the repo's target super group id, passing
 * "live,upcoming" as the second argument.
 */
package testpromotion

import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel

internal suspend fun fetchMasterclassLessons(repo: TestPromotionRepo): LessonsModel {
    return repo.getCourseRepo.getLessons(
        repo.getTargetSuperGroupId(),
        "live,upcoming",
    )
}
