/*
 * Turns a course's demo response into LessonModel rows, one per entry in data.entities. For each
 * entry it picks a playable media id from its modules and looks up a teacher image in
 * sectionModule by matching id. Subject and teacher name come from the first listed item,
 * defaulting to empty strings.
 */
package obredex.mivero.usecases

import com.dornerio.tbapp.models.bralara.faculty.individualEducator.LessonModel
import com.dornerio.tbapp.repo.repositories.CourseModuleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class FreeDemoLessonsUseCase(
    val productsRepo: CourseModuleRepository,
) {

    suspend fun fetchFreeDemoLessons(courseId: String): List<LessonModel> {
        return withContext(Dispatchers.IO) {

            // Fetch the course demo using productsRepo
            val actCourseDemo = async {
                productsRepo.getCourseDemo(
                    courseId,
                    " ",
                )
            }

            val courseDemoResponse = actCourseDemo.await()
            val demoLessons = courseDemoResponse.data.entities
            val resultList = mutableListOf<LessonModel>()
            demoLessons.forEach {
                // By default id is the entry key and courseId is empty. For a "Lesson" whose
                // modules include a Video, Live Class or Doubt Class, id becomes that module's id
                // and courseId the entry key; when several modules match, the last one wins.
                var mediaId: String? = it.key
                var autoPlayid = ""
                if (it.value.type == "Lesson") {
                    it.value.modules.let { modules ->
                        if (!modules.isNullOrEmpty()) modules.forEach { module ->
                            if (module.type == "Video" || module.type == "Live Class" || module.type == "Doubt Class") {
                                mediaId = module.id
                                autoPlayid = it.key
                            }
                        }
                    }
                }

                var teacherImage = ""

                // Every section module is scanned. If more than one matches the key, the last one
                // with non-empty instructorDetails supplies the image, taken from its first
                // instructor.
                courseDemoResponse.data.sectionModule.forEach { demodata ->

                    if (it.key == demodata.id) {

                        demodata.instructorDetails.let { check ->

                            if (!check.isNullOrEmpty())
                                teacherImage = demodata.instructorDetails?.firstOrNull()?.image ?: ""
                        }
                    }
                }

                val demoLessonModel = LessonModel(
                    lessonTitle = it.value.name,
                    subject = it.value.subjects?.firstOrNull()?.name ?: "",
                    image = teacherImage,
                    teacherName = it.value.instructors?.firstOrNull()?.name ?: "",
                    id = mediaId,
                    courseId = autoPlayid
                )
                resultList.add(demoLessonModel)
            }

            return@withContext resultList
        }
    }
}
