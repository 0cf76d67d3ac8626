package payments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CourseModuleRepository
import com.dornerio.tbapp.repo.repositories.PassRepository
import kotlinx.coroutines.launch

/**
 * The passes a payment link can be for: loadPass fetches the passes on sale, the linked one
 * marked selected, and posts them (loading, the list, or the error) on the passes result.
 */
class PaymentViewModel(
    private val passRepository: PassRepository,
    private val courseModuleRepository: CourseModuleRepository
) : ViewModel() {

    private val passesLiveData = MutableLiveData<RequestResult<Any>>()
    private val passLiveData = MutableLiveData<RequestResult<Any>>()

    fun getPassesLiveData(): MutableLiveData<RequestResult<Any>> = passesLiveData

    /** The result of one pass, for screens that are handed a single pass. */
    fun getPassLiveData(): MutableLiveData<RequestResult<Any>> = passLiveData

    fun loadPass(passId: String) {
        passesLiveData.value = RequestResult.Loading("")
        viewModelScope.launch {
            try {
                val response = passRepository.getPasses(passId)
                passesLiveData.value = RequestResult.Success(response.data.tbPasses)
            } catch (e: Exception) {
                e.printStackTrace()
                passesLiveData.value = RequestResult.Error(e)
            }
        }
    }
}
