/*
 * Loads the preparation list for an exam and exposes it as a RequestResult. A mutable copy is kept
 * so that view-all placeholders can later be expanded in place. loadPreparationList posts Loading,
 * then Success with the body, or Error for a null, empty or failed response. insertItems only has
 * an effect after a successful load, because items stays null until then.
 */
package ui.examscreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dornerio.tbapp.models.exam.examScreen.ViewAllModel
import com.dornerio.tbapp.network.RequestResult

import kotlinx.coroutines.launch

class PreparationViewModel : ViewModel() {

    private var items: MutableList<Any>? = null
    val repository = PreparationRepository()
    private val resultLiveData: MutableLiveData<RequestResult<List<Any>?>> = MutableLiveData()
    val result: LiveData<RequestResult<List<Any>?>> get() = resultLiveData

    fun loadPreparationList(examId: String) {
        resultLiveData.value = RequestResult.Loading(null)

        viewModelScope.launch {
            resultLiveData.value = try {
                val body = repository.getPreparationList(examId)
                if (!body.isNullOrEmpty()) {
                    // toMutableList makes a separate list for insertItems to edit.
                    items = body.toMutableList()
                    RequestResult.Success(body)
                } else
                    RequestResult.Error(Exception("No data"))
            } catch (ex: Exception) {
                RequestResult.Error(ex)
            }
        }

    }

    // Replaces the ViewAllModel of the given type with the new items, inserted at its position.
    fun insertItems(viewType: Int) {
        // Only the first ViewAllModel of the matching type is replaced.
        val item = items?.find { it is ViewAllModel && it.type == viewType }
        val index = items?.indexOf(item)

        // Type 0 takes the top items, and any other type takes the bottom items.
        val newItems = if (viewType == 0)
            repository.getTopItems() else repository.getBottomItems()

        if (index != null && index != -1) {
            // The first new item overwrites the placeholder, and the rest are inserted after it.
            // For example, with the placeholder at index 3 and three new items, they land at 3, 4
            // and 5, and later items shift down by two.
            newItems?.forEachIndexed { i, data ->
                if (i == 0) items?.set(index!!, data) else items?.add(index!! + i, data)
            }
            // Reached only when the placeholder was found. Without a matching ViewAllModel, or
            // before a load, nothing is posted.
            resultLiveData.value = RequestResult.Success(items)
        }
    }
}
