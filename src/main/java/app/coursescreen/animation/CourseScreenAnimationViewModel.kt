/*
 * Builds the course screen items with CourseScreenItemsBuilder inside viewModelScope and publishes
 * the outcome through freeCourseResult: Loading first, then Success when at least one item comes
 * back, or Error if building throws.
 */
package app.coursescreen.animation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CourseScreenItemsBuilder
import kotlinx.coroutines.launch

class CourseScreenAnimationViewModel: ViewModel() {

    private val repository = CourseScreenItemsBuilder()

    var freeCourseResult = MutableLiveData<RequestResult<Any>>()

    fun fetchFreeCourse(courseName : String,videos : Int ,quiz : Int,pdf : Int) {
        viewModelScope.launch {
            try {
                // Show loading
                freeCourseResult.value = RequestResult.Loading("")
                // The builder receives pdf before quiz, the reverse of this method's parameter
                // order.
                val itemsList = repository.buildCourseItems(courseName,videos,pdf,quiz)
                // Handle response
                if (itemsList.size > 0) {
                    freeCourseResult.value = RequestResult.Success(itemsList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                freeCourseResult.value = RequestResult.Error(e)
            }
        }
    }

}
