package ax

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared between a live-test list and its exam filter: the list hands over every category it
 * knows (setAllCategories), and the filter hands back the categories the student applied
 * (getAppliedCategories).
 */
class ExamFilterSharedViewModel : ViewModel() {

    private val allCategories = MutableLiveData<MutableList<Any>>()
    private val appliedCategories = MutableLiveData<MutableList<Any>>()

    fun setAllCategories(categories: MutableList<Any>) {
        allCategories.value = categories
    }

    fun getAppliedCategories(): LiveData<MutableList<Any>> = appliedCategories
}
