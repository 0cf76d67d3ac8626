/*
 * Loads a practice screen's landing data and then the chapters of one subject, posting each
 * outcome as an Event2-wrapped RequestResult on its own LiveData. A successful landing load stores
 * the request bundle with the repository's selected subject and then chains into fetchChapters.
 * Category clicks reuse that stored bundle, and clear drops it together with the repository's
 * selection.
 */
package practice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.goal.repo.PurchasedPracticeRepo
import app.spacing.CategoryClickListener
import app.utils2.Event2
import com.dornerio.tbapp.models.bralara.postPurchase.CategoryItem
import com.dornerio.tbapp.models.bralara.postPurchase.SuperRequestBundle
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch

class GalraVelPracticeViewModel(
    private val repository: PurchasedPracticeRepo
) : ViewModel(), CategoryClickListener {

    private val landingPageEvents by lazy { MutableLiveData<Event2<RequestResult<Any>>>() }
    private val chaptersEvents by lazy { MutableLiveData<Event2<RequestResult<Any>>>() }
    /**
     * Stays null until setRequestBundle or a successful landing load, and while it is null,
     * category clicks do nothing.
     */
    private var requestBundle: SuperRequestBundle? = null
    private var position = 0

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setRequestBundle(requestBundle: SuperRequestBundle?) {
        this.requestBundle = requestBundle
    }

    override fun onCategoryItemClick(item: CategoryItem, position: Int) {
        // This mutates the stored bundle itself, so the clicked subject id carries into any later
        // fetch that uses the same bundle.
        requestBundle?.subjectId = item.id
        requestBundle?.let { fetchChapters(it) }
    }

    fun getChaptersLiveData(): MutableLiveData<Event2<RequestResult<Any>>> = chaptersEvents

    fun fetchChapters(requestBundle: SuperRequestBundle) {
        viewModelScope.launch {
            try {
                // Position is updated before the chapters are posted, so an observer calling
                // getPosition sees the index for this fetch; if this call throws, only the Error
                // is posted.
                setPosition(repository.getFirstProgressIndex())
                getChaptersLiveData().value = Event2(
                    RequestResult.Success(repository.getChaptersBySubjectId(requestBundle))
                )
            } catch (e: Exception) {
                getChaptersLiveData().value = Event2(RequestResult.Error(e))
            }
        }
    }

    fun getPosition(): Int = position

    fun fetchLandingPage(requestBundle: SuperRequestBundle) {
        // Loading is posted synchronously before the coroutine starts, while chapter fetches post
        // no Loading state at all.
        getLandingPageLiveData().value = Event2(RequestResult.Loading("Loading..."))
        viewModelScope.launch {
            try {
                getLandingPageLiveData().value = Event2(
                    RequestResult.Success(repository.getLandingPageData(requestBundle))
                )
                // Continue with the chapters of the subject the repository has selected
                val selectedSubject = repository.getSelectedSubjectValue()
                // With no selected subject, the id becomes an empty string rather than keeping its
                // previous value.
                requestBundle.subjectId = selectedSubject?.id ?: ""
                this@GalraVelPracticeViewModel.setRequestBundle(requestBundle)
                // The chapters fetch runs in its own coroutine, so its failures land on the
                // chapters LiveData, never on the landing one.
                fetchChapters(requestBundle)
            } catch (e: Exception) {
                getLandingPageLiveData().value = Event2(RequestResult.Error(e))
            }
        }
    }

    fun getLandingPageLiveData(): MutableLiveData<Event2<RequestResult<Any>>> = landingPageEvents

    fun getRepository(): PurchasedPracticeRepo = repository

    fun clear() {
        requestBundle = null
        repository.setSelectedSubjectValue(null)
        repository.setSelectedSubjectId(null)
    }
}
