/*
 * Loads a course's subject list through CurriculumRepository in a coroutine tied to this ViewModel
 * and hands it to observers. A successful result goes to coursesLiveData; any Exception is printed
 * and sent to errorLiveData instead, leaving coursesLiveData unchanged.
 */
package app.select.curriculum

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.repo.repositories.CurriculumRepository
import kotlinx.coroutines.launch

class CourseCurriculumViewModel : ViewModel() {
    private val repository = CurriculumRepository()
    val coursesLiveData = MutableLiveData<List<Any>>()
    val errorLiveData = MutableLiveData<Throwable>()

    fun loadCourseSubjects(courseId: String) {

        // viewModelScope cancels the load when the ViewModel is cleared and runs on the main
        // thread, which the value setters below need.
        viewModelScope.launch {
            try {
                val sectionList = repository.getCourseSubjectDataList(courseId)
                coursesLiveData.value = sectionList
            } catch (e: Exception) {
                e.printStackTrace()
                errorLiveData.value = e
            }
        }
    }
}
