/*
 * Gets lessons for the repository's target super group from its course repository, asking for live
 * and upcoming ones.
 */
package testpromotion

import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel

class MasterclassLessonsFetch(private val repository: TestPromotionRepo) {
    suspend operator fun invoke(): LessonsModel? {
        return repository.getCourseRepo()
            .getMasterclassLessons(repository.getTargetSuperGroupId(), "live,upcoming")
    }
}
