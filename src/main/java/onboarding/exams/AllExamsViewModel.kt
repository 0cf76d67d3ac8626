/*
 * Loads onboarding exam data through OnboardingRepo and publishes each outcome on its own LiveData
 * as a RequestResult. Every method launches a coroutine on viewModelScope that calls one
 * repository function. The fetch and sort methods first post Loading, then Success with the
 * returned value, or Error with the caught exception after printing its stack trace. The methods
 * share no state except the repository, so they may be called in any order.
 */
package onboarding.exams

import io.reactivex.disposables.CompositeDisposable
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.onboarding.OnboardingRepo
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.onboarding.versionC.models.StateSupergroup
import com.dornerio.tbapp.repo.repositories.StudentLocationRepository
import kotlinx.coroutines.launch

class AllExamsViewModel(private val resources: Resources) : ViewModel() {
    /**
     * Each stream's setter is private, so only this class publishes values, and outside code can
     * only observe or read them.
     */
    var allExamPageData: MutableLiveData<RequestResult<Any>> =
        MutableLiveData()
        private set
    var stateGroupData: MutableLiveData<RequestResult<Any>> =
        MutableLiveData()
        private set
    var sortedStateGroupData: MutableLiveData<RequestResult<Any>> =
        MutableLiveData()
        private set
    var categoriesCount: MutableLiveData<RequestResult<Any>> =
        MutableLiveData()
        private set
    /**
     * Built once from the constructor's resources, and every fetch, search and sort below goes
     * through this instance.
     */
    var repository = OnboardingRepo(resources)
        private set
    var searchResults = MutableLiveData<RequestResult<Any>>()
        private set

    init {
        StudentLocationRepository()
    }

    private val lazyDependency: CompositeDisposable by lazy { CompositeDisposable() }

    fun fetchStateGroupData(categoryAllExams: String) {
        // viewModelScope runs on the main dispatcher, so assigning LiveData.value directly here is
        // allowed, and the job is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                stateGroupData.value = RequestResult.Loading("Loading")
                val response = repository.getStateGroupData(categoryAllExams)
                stateGroupData.value = RequestResult.Success(response)
            } catch (e: Exception) {
                e.printStackTrace()
                stateGroupData.value = RequestResult.Error(e)
            }

        }
    }
    /**
     * Unlike the other methods, this posts no Loading first, so observers keep the previous result
     * until this one finishes. A repository result that is not an ArrayList throws at the cast and
     * is posted as Error.
     */
    fun searchStates(s: String, stateSupergroupData: ArrayList<StateSupergroup.SuperGroup>) {
        viewModelScope.launch {
            try {
                val response =
                    repository.getSearchedStateItems(s, stateSupergroupData) as ArrayList<StateSupergroup.SuperGroup>
                response.size

                searchResults.value = RequestResult.Success(response)
            } catch (e: Exception) {
                e.printStackTrace()
                searchResults.value = RequestResult.Error(e)
            }
        }
    }
    fun sortStateSuperGroups(
        stateSupergroupData: ArrayList<StateSupergroup.SuperGroup>,
        selectedSuperGroupList: List<String>
    ) {
        viewModelScope.launch {
            try {
                sortedStateGroupData.value = RequestResult.Loading("Loading")
                val sortedData = repository.sortSelectedStateGroups(stateSupergroupData, selectedSuperGroupList)
                sortedStateGroupData.value = RequestResult.Success(sortedData)
            } catch (e: Exception) {
                e.printStackTrace()
                sortedStateGroupData.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Passes refresh straight through. If this is called again before the first call finishes,
     * both coroutines run, and whichever completes last leaves its value on allExamPageData.
     */
    fun fetchAllExamPageData(refresh: Boolean) {
        viewModelScope.launch {
            try {
                allExamPageData.value = RequestResult.Loading("Loading")
                val response = repository.getAllExamsPageData(refresh)
                allExamPageData.value = RequestResult.Success(response)
            } catch (e: Exception) {
                e.printStackTrace()
                allExamPageData.value = RequestResult.Error(e)
            }

        }
    }
    fun fetchCategoriesCount() {
        viewModelScope.launch {
            try {
                categoriesCount.value = RequestResult.Loading("Loading")
                val response = repository.getCategoriesCount()
                categoriesCount.value = RequestResult.Success(response)
            } catch (e: Exception) {
                e.printStackTrace()
                categoriesCount.value = RequestResult.Error(e)
            }
        }
    }

}
