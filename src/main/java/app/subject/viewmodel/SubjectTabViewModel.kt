/*
 * Loads four kinds of subject screen data from SubjectRepository and publishes each through its
 * own LiveData. Each load method starts a coroutine in viewModelScope, posts Loading, then
 * replaces it with Success holding the repository result or Error holding the thrown exception.
 * The four streams are independent, so one screen's failure does not affect the others. The
 * coroutines are cancelled when the ViewModel is cleared.
 */
package app.subject.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.galvevan.repository.SubjectRepository
import com.dornerio.tbapp.models.galveVan.request.ChapterRequest
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch

class SubjectTabViewModel(private val subjectRepository: SubjectRepository) : ViewModel(){

    /**
     * Typed with a nullable payload, so a Success may carry null landing data; the other three
     * streams expect a non-null result.
     */
    val landingData = MutableLiveData<RequestResult<Any?>>()
        val subjectData = MutableLiveData<RequestResult<Any>>()
    val practiceData = MutableLiveData<RequestResult<Any>>()
    val drariRoData = MutableLiveData<RequestResult<Any>>()
    val loadingState = MutableLiveData<Boolean>()
    fun loadSubjectData(subjectId:String){
        // viewModelScope runs on the main dispatcher, so assigning .value directly is allowed
        // here. Calling a loader again starts another coroutine without cancelling the first, and
        // whichever finishes last sets the final value.
        viewModelScope.launch {
            subjectData.value = RequestResult.Loading("Loading...")
            try {
                val subjectDataResponse = subjectRepository.fetchSubjectData(subjectId)
                subjectData.value = RequestResult.Success(subjectDataResponse)
            }catch (e : Exception){
                subjectData.value = RequestResult.Error(e)
            }
        }
    }

    fun loadLandingScreenData(chapterRequest: ChapterRequest,examName:String) {
        viewModelScope.launch {
            landingData.value = RequestResult.Loading("Loading...")
            try {
                val landingScreenData = subjectRepository.fetchLandingScreenData(chapterRequest,examName)
                landingData.value = RequestResult.Success(landingScreenData)
            }catch (e: Exception){
                landingData.value = RequestResult.Error(e)
            }
        }
    }

    fun loadPracticeData(chapterRequest: ChapterRequest){
        viewModelScope.launch {
            try {
                // Unlike the other loaders, Loading is set inside the try block; the observed
                // sequence is the same.
                practiceData.value = RequestResult.Loading("Loading...")
                val practiceDataResponse = subjectRepository.fetchPracticeData(chapterRequest)
                practiceData.value = RequestResult.Success(practiceDataResponse)
            }catch (e: Exception){
                practiceData.value = RequestResult.Error(e)
            }
        }
    }

    fun loadDrariRoScreenData(chapterRequest: ChapterRequest, examName: String){
        viewModelScope.launch {
            drariRoData.value = RequestResult.Loading("Loading...")
            try {
                val drariRoResponse = subjectRepository.fetchDrariRoScreenData(chapterRequest,examName)
                drariRoData.value = RequestResult.Success(drariRoResponse)
            }catch (e: Exception){
                drariRoData.value = RequestResult.Error(e)
            }
        }
    }

}
