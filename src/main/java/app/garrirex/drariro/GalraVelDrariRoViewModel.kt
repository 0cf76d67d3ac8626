/*
 * Loads a landing page and then the chapters for a subject, publishing each stage as a wrapped
 * RequestResult on two LiveData streams. getLandingPageData should run first: it stores the
 * request bundle that category clicks later edit and reuse. reset clears that bundle along with
 * the repository's subject and landing data.
 */
package app.garrirex.drariro

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.bralara.postPurchase.CategoryItem
import com.dornerio.tbapp.models.bralara.postPurchase.SuperRequestBundle
import com.dornerio.tbapp.network.RequestResult
import app.utils2.Event2
import kotlinx.coroutines.launch
import app.spacing.CategoryClickListener
import repository.StudyNotesRepository

class GalraVelDrariRoViewModel(val repo: StudyNotesRepository) :
    ViewModel(), CategoryClickListener {
    private var requestBundle: SuperRequestBundle? = null

    var selectedPosition = 0
    val landingResult: MutableLiveData<Event2<RequestResult<Any>>> by lazy {
        MutableLiveData<Event2<RequestResult<Any>>>()
    }

    val chaptersResult: MutableLiveData<Event2<RequestResult<Any>>> by lazy {
        MutableLiveData<Event2<RequestResult<Any>>>()
    }

    fun setRequestBundle(requestBundle: SuperRequestBundle?) {
        this.requestBundle = requestBundle
    }

    /**
     * Posts Loading before the coroutine starts, so observers see it at once. An exception from
     * any later step posts Error to landingResult, and then no chapters load.
     */
    fun getLandingPageData(request: SuperRequestBundle) {
        landingResult.value = Event2(RequestResult.Loading("Loading..."))
        viewModelScope.launch {
            try {
                val result = repo.getLandingPage(request)
                landingResult.value = Event2(RequestResult.Success(result))
                // Load the chapters of the subject the repository has selected
                request.subjectId = repo.getSubject()?.id ?: ""
                setRequestBundle(request)
                getChapters(request)
            } catch (e: Exception) {
                landingResult.value = Event2(RequestResult.Error(e))
            }
        }
    }

    fun getChapters(request: SuperRequestBundle) {
        viewModelScope.launch {
            try {
                // selectedPosition is refreshed before the chapters call, so it changes even if
                // that call throws.
                selectedPosition = repo.getSelectedPosition()
                val result = repo.getChapters(request)
                chaptersResult.value = Event2(RequestResult.Success(result))
            } catch (e: Exception) {
                chaptersResult.value = Event2(RequestResult.Error(e))
            }
        }
    }

    override fun onCategoryItemClick(item: CategoryItem, position: Int) {
        Log.d("onCategoryItemClicked", "Boom ${item.title}")
        // Edits the stored bundle in place. With no bundle (before a landing load or after reset),
        // the click does nothing.
        requestBundle?.subjectId = item.id
        requestBundle?.let {
            getChapters(it)
        }
    }

    fun reset() {
        requestBundle = null
        repo.setSubject(null)
        repo.setLandingData(null)
    }
}
