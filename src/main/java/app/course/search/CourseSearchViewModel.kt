package app.course.search

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.course.module.LessonModuleClickListener
import app.live.lesson.SingleLiveEvent
import app.network.api.PurchasedCourseApi
import com.dornerio.tbapp.models.bundles.LessonSubModuleClickedBundle
import com.dornerio.tbapp.models.course.search.CourseSearchRequest
import com.dornerio.tbapp.models.purchasedCourse.currentActivity.CurrentActivityData
import com.dornerio.tbapp.models.viewType.ModuleListViewType
import com.dornerio.tbapp.network.NetworkModule
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CourseSearchRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

/**
 * The search inside a course, shared by the search screen and its tabs: the query, the results of
 * the last search (all results, with the tab names, and one list per module type), the module to
 * continue with, and the signal to search again.
 */
class CourseSearchViewModel(
    private val application: Application,
    private val repo: CourseSearchRepo
) : ViewModel(), LessonModuleClickListener {

    private val purchasedCourseApi: PurchasedCourseApi by lazy {
        NetworkModule.instance.getRetrofit().create(PurchasedCourseApi::class.java)
    }
    private val disposables = CompositeDisposable()

    private var searchQuery = ""
    private var lastRequest: CourseSearchRequest? = null

    val searchResult = MutableLiveData<RequestResult<Any>>()
    val nextActivityData = MutableLiveData<CurrentActivityData>()
    val noResultsFlag = MutableLiveData<Boolean>()
    val lessonSubModuleClickedMLD = SingleLiveEvent<LessonSubModuleClickedBundle>()
    /** Raised by a retry; the search screen searches again with the stored query. */
    val retryTrigger = MutableLiveData<Boolean>()

    /** The result of each tab, by the tab's name as the search names it. */
    private val tabResults = HashMap<String, MutableLiveData<RequestResult<Any>>>()

    fun getSearchQuery(): String = searchQuery

    fun setSearchQuery(query: String) {
        searchQuery = query
    }

    /** The term of the search whose results are shown. */
    fun getSearchTerm(): String = lastRequest?.term ?: searchQuery

    fun getSearchRefresh(): MutableLiveData<Boolean> = retryTrigger

    /** The language the course's content was searched in. */
    fun getCourseContentLanguage(): String = lastRequest?.language.orEmpty()

    /** Whether the student has access to the course searched, so its modules open as bought. */
    fun getPremiumFlag(): Boolean {
        val all = (searchResult.value as? RequestResult.Success<Any>)?.data as? ModuleListViewType
        return all?.metaData?.sectionAvailable == true
    }

    fun searchCourse(request: CourseSearchRequest) {
        lastRequest = request
        searchResult.value = RequestResult.Loading(request.term)
        viewModelScope.launch {
            try {
                val tabs = repo.getSearchResult(request)
                tabs.forEach { (tab, model) -> tabResult(tab).value = RequestResult.Success(model) }
                noResultsFlag.value = tabs.isEmpty()
                // The first tab holds all the results and the names of every tab.
                tabs.firstOrNull()?.let { searchResult.value = RequestResult.Success(it.second) }
            } catch (e: Exception) {
                searchResult.value = RequestResult.Error(e)
            }
        }
    }

    /** The module of the course the student is on now. */
    fun getNextActivity(courseId: String) {
        viewModelScope.launch {
            try {
                nextActivityData.value = purchasedCourseApi.getCurrentActivity(courseId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Reads the download state of every result again, e.g. after a download finished. */
    fun updateModuleDownloadState() {
        val all = (searchResult.value as? RequestResult.Success<Any>)?.data as? ModuleListViewType ?: return
        val modules = ArrayList<Any>(all.moduleList)
        disposables.add(
            repo.updateModuleDownloadState(modules)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    all.moduleList = it
                    searchResult.value = RequestResult.Success(all)
                }) { it.printStackTrace() }
        )
    }

    override fun onLessonModuleClicked(lessonSubModuleClickedBundle: LessonSubModuleClickedBundle) {
        lessonSubModuleClickedMLD.value = lessonSubModuleClickedBundle
    }

    private fun tabResult(tab: String) = tabResults.getOrPut(tab) { MutableLiveData() }

    fun getAllResults() = searchResult
    fun getLessonResults() = tabResult("Lesson")
    fun getPracticeResults() = tabResult("Practice")
    fun getMultilangVideoResults() = tabResult("Multilang Video")
    fun getQuizResults() = tabResult("Quiz")
    fun getTestResults() = tabResult("Test")
    fun getNotesResults() = tabResult("Notes")
    fun getVideoResults() = tabResult("Video")
    fun getDoubtClassResults() = tabResult("Doubt Class")
    fun getLiveClassResults() = tabResult("Live Class")

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
