/*
 * Keeps the drawer's fragment-scoped state: the filterApplied flag toggled by the fragment, the
 * filter rows loaded from CytaNoRepo into filterData, and question selections posted as events
 * through its QuestionSelectionListener implementation.
 */
package app.cytano.drawer

import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.live.lesson.SingleLiveEvent
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.repo.repositories.CytaNoRepo
import kotlinx.coroutines.launch

class CytaNoDrawerViewModel(context: Context) : ViewModel(),
    QuestionSelectionListener {
    var filterApplied = false
    val repository: CytaNoRepo = CytaNoRepo()
    val filterData = MutableLiveData<ArrayList<Any>>()
    val selectedQuestion = SingleLiveEvent<CytaNoQuestion>()

    fun loadFilterData(resources: Resources) {
        // Runs in viewModelScope, so the load is cancelled when the view model is cleared, and
        // filterData is set on the main thread.
        viewModelScope.launch {
            val data = repository.getFilterData(resources)
            filterData.value = data // Update LiveData
        }
    }

    override fun onQuestionSelected(question: CytaNoQuestion) {
        selectedQuestion.value = question
    }
}
