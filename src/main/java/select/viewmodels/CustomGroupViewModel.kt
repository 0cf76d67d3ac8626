package select.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CustomGroupRepository
import kotlinx.coroutines.launch

/**
 * The courses of one custom group and the group's title. The result's data is the list of
 * courses (an ArrayList) that the screen's adapter takes.
 */
class CustomGroupViewModel : ViewModel() {

    private val repository = CustomGroupRepository()
    private val customGroupResult = MutableLiveData<RequestResult<Any>>()
    private val groupTitle = MutableLiveData<String>()

    /** The group last asked for; reload asks for it again. */
    private var customGroupId: String? = null

    fun getCustomGroupResult(): MutableLiveData<RequestResult<Any>> = customGroupResult

    fun getGroupTitle(): MutableLiveData<String> = groupTitle

    fun loadCustomGroup(groupId: String) {
        customGroupId = groupId
        customGroupResult.value = RequestResult.Loading(groupId)
        viewModelScope.launch {
            try {
                val response = repository.getCustomGroup(groupId)
                response.data?.title?.let { groupTitle.value = it }
                customGroupResult.value = RequestResult.Success(ArrayList<Any>(response.data?.courses.orEmpty()))
            } catch (e: Exception) {
                e.printStackTrace()
                customGroupResult.value = RequestResult.Error(e)
            }
        }
    }

    /** Asks again for the last group; nothing happens before a group was asked for. */
    fun reload() {
        customGroupId?.let { loadCustomGroup(it) }
    }
}
