package app.passes

import android.view.View
import app.mocktest.listeners.PassSelectListener
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dashboard.PassesRepo
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch

/**
 * State of the passes page. fetchPasses loads the page items through PassesRepo and posts them as
 * Loading, then Success with the item list or Error. The other LiveData carry what the pass rows
 * ask for: a pass to pay for, a changed pass, and the notice actions.
 */
class PassesViewModel(resources: Resources) : ViewModel(), PassSelectListener {

    private val passesRepo = PassesRepo(resources)

    val requestResult = MutableLiveData<RequestResult<Any>>()
    val passesLiveData = MutableLiveData<List<Any>>()
    val objectLiveData = MutableLiveData<Any>()
    val refreshRequested = MutableLiveData<Boolean>()
    val offerFlag = MutableLiveData<Boolean>()
    val trialFlag = MutableLiveData<Boolean>()
    val paymentPass = MutableLiveData<TBPass>()
    val coursePassSelected = MutableLiveData<Any>()
    val coursePassUpdated = MutableLiveData<TBPass>()
    val tbPassChanged = MutableLiveData<TBPass>()
    val addMoreDays = MutableLiveData<Any>()
    val renewPass = MutableLiveData<Any>()

    /**
     * passIds narrows the page to those passes; the fragment passes an empty string for all.
     */
    fun fetchPasses(passIds: String) {
        requestResult.value = RequestResult.Loading("Loading")
        viewModelScope.launch {
            try {
                val items = passesRepo.getPassRepoData(passIds)
                requestResult.value = RequestResult.Success(items)
            } catch (e: Exception) {
                requestResult.value = RequestResult.Error(e)
            }
        }
    }

    /** A pass card the student picked on the page: it becomes the page's selected pass. */
    override fun onPassSelected(view: View, pass: TBPass) {
        tbPassChanged.value = pass
    }
}
