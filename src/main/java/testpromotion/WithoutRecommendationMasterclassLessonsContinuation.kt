/*
 * Loads masterclass lessons for the target super group that the repo reports, using the course
 * repository.
 */
package testpromotion

import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel

private suspend fun WithoutRecommendationMasterclassLessonsContinuation(repo: TestPromotionRepo): LessonsModel {
                            // This event type string is hard-coded, so every call sends the same
                            // value.
                            val eventType = "live,upcoming"
                            return getCourseRepo(repo).getMasterclassLessons(
                                repo.getTargetSuperGroupId(),
                                eventType
                            )
                        }
