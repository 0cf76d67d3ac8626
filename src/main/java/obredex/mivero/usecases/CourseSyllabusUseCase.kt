/*
 * Builds a course's syllabus list from one subject-name request on the IO dispatcher. Each subject
 * is mapped to a SuperSyllabus module numbered from 1, and a fixed "Free Demo" module at index 0
 * is placed in front. Every entry carries the given course, group and batch ids and is marked as
 * in a group.
 */
package obredex.mivero.usecases

import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilter
import com.dornerio.tbapp.repo.repositories.CourseModuleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import obredex.mivero.models.SuperSyllabus

class CourseSyllabusUseCase(
    val productsRepo: CourseModuleRepository,
) {

    suspend fun fetchSyllabus(
        courseId: String,
        groupId: String,
        batchId: String
    ): List<SuperSyllabus> {
        var subjectList: List<SuperSyllabus>? = null
        return withContext(Dispatchers.IO) {

            // Fetch the course's subjects using productsRepo
            val actSubject = async {
                // The projection requests only each subject's name, the one field used below.
                productsRepo.getSubjectFilter(
                    courseId,
                    projection = "{ " +
                        "\"subjects\": { \"name\": 1 } }",
                )
            }

            // Indices are shifted by one so the demo keeps 0; for example, subjects [A, B] become
            // modules 1 and 2. A null data or subjects leaves subjectList null.
            subjectList = actSubject.await().data?.subjects
                ?.mapIndexed { index: Int, subjectFilter: SubjectFilter ->
                    SuperSyllabus(
                        courseId = courseId,
                        moduleTitle = subjectFilter.name,
                        moduleIndex = index + 1,
                        isInGroup = true,
                        groupId = groupId,
                        batchId = batchId,
                    )
                }

            val demoSyllabus = SuperSyllabus(
                courseId = courseId,
                moduleTitle = "Free Demo",
                moduleIndex = 0,
                isInGroup = true,
                groupId = groupId,
                batchId = batchId,
            )
            // The demo entry always comes first; a missing subject list leaves only the demo entry
            return@withContext listOf(demoSyllabus) + subjectList.orEmpty()
        }
    }
}
