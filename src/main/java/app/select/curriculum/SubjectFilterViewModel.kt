/*
 * Fetches filter data for a course and subject from the repository passed in and reports progress
 * through a single LiveData of RequestResult. Each call sets Loading first, then either Success
 * with the fetched list or Error with the caught exception.
 */
package app.select.curriculum

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CurriculumRepository
import kotlinx.coroutines.launch

class SubjectFilterViewModel(val selectCourseCurriculumRepo: CurriculumRepository) : ViewModel() {

    /**
     * Loading, success and failure all arrive on this one stream, so observers switch on the
     * RequestResult type.
     */
    val result = MutableLiveData<RequestResult<Any>>()

    fun loadFilterData(courseId: String, subjectId: String) {
        viewModelScope.launch {
            try {
                result.value = RequestResult.Loading("")
                val filteredList = selectCourseCurriculumRepo.getFilterData(courseId, subjectId)
                result.value = RequestResult.Success(filteredList)
            } catch (e: Exception) {
                e.printStackTrace()
                result.value = RequestResult.Error(e)
            }
        }
    }

}
