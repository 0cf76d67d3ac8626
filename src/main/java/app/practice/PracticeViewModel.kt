/*
 * Loads practice courses and publishes the request's progress through results: first Loading, then
 * either Success with the repository's data or Error with any exception thrown.
 */
package app.practice

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.PracticeRepository
import kotlinx.coroutines.launch

class PracticeViewModel(context: Context, val repo: PracticeRepository) : ViewModel() {

    val results = MutableLiveData<RequestResult<Any>>()

    fun getPracticeCoursesResponse() {
        // viewModelScope runs on the main dispatcher, so results.value can be set directly.
        viewModelScope.launch {
            try {
                results.value = RequestResult.Loading(Unit)
                val courses = repo.getPracticeCourses()
                results.value = RequestResult.Success(courses)
            } catch (e: Exception) {
                e.printStackTrace()
                results.value = RequestResult.Error(e)
            }
        }
    }
}
