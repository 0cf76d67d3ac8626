/*
 * Fetches chapter, practice, notes, landing and revision data from ChapterRepository and exposes
 * each request's progress through its own LiveData. Each suspending fetch runs in viewModelScope
 * and posts Loading, then Success holding the repository result or Error holding the caught
 * exception. The synchronous getters return repository lists directly, and two of them also record
 * the list in a private LiveData. isEnabled is passed to the practice and notes requests, so it
 * should be set before those methods are called.
 */
package chapter.practice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.galvevan.repository.ChapterRepository
import com.dornerio.tbapp.models.galveVan.request.SectionRequest
import com.dornerio.tbapp.models.galveVan.response.Chapter
import com.dornerio.tbapp.models.galveVan.response.Topic
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch

class ChapterTabViewModel(val repository: ChapterRepository) : ViewModel() {

    /**
     * Read inside getPracticeLandingScreenData and getDrariRoScreenData when their coroutines run,
     * so changing it only affects requests started afterwards.
     */
    var isEnabled = false
    /**
     * Observers of each public result see Loading first, then exactly one of Success or Error for
     * every call to the matching fetch method. Overlapping calls can interleave their states.
     */
    val landingResult = MutableLiveData<RequestResult<Any>>()
    val practiceResult = MutableLiveData<RequestResult<Any>>()
    val chapterData = MutableLiveData<RequestResult<Any>>()
    private val topicListResult = MutableLiveData<RequestResult<Any>>()
    val study_notes_result = MutableLiveData<RequestResult<Any>>()
    private val sectionsResult = MutableLiveData<RequestResult<Any>>()
    val attemptedLessonsResult: MutableLiveData<RequestResult<Any>> =
        MutableLiveData<RequestResult<Any>>()

    init {
        MutableLiveData<RequestResult<Any>>()
    }

    /**
     * Any Exception thrown by getChapterPractices becomes an Error value instead of propagating.
     * The coroutine's lifetime is tied to this ViewModel.
     */
    fun getPracticeLandingScreenData(sectionRequest: SectionRequest) {
        viewModelScope.launch {
            practiceResult.value = RequestResult.Loading("Loading...")
            try {
                val request = repository.getChapterPractices(sectionRequest, isEnabled)
                practiceResult.value = RequestResult.Success(request)
            } catch (e: Exception) {
                practiceResult.value = RequestResult.Error(e)
            }
        }
    }

    fun getDrariRoScreenData(sectionRequest: SectionRequest, examName: String) {
        viewModelScope.launch {
            study_notes_result.value = RequestResult.Loading("Loading...")
            try {
                val request = repository.getChapterNotes(sectionRequest, examName, isEnabled)
                study_notes_result.value = RequestResult.Success(request)
            } catch (e: Exception) {
                study_notes_result.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread and does not touch any LiveData.
     */
    fun getCachedLessons(): List<Any> {
        return repository.getTopicRows()
    }

    fun getTopicList(): List<Any> {
        // Assigning value requires the main thread, so this getter must be called from it. The
        // repository list is fetched once for the LiveData and again for the return value.
        topicListResult.value = RequestResult.Success(repository.getPracticeTopicList())
        return repository.getPracticeTopicList()
    }

    fun getCachedTopics(): ArrayList<Topic> {
        return repository.getPracticeTopics()
    }

    fun getTopicsSnapshot(): ArrayList<Topic> {
        return repository.copyPracticeTopics()
    }

    fun getSectionTopics(): ArrayList<Topic> {
        return repository.getNotesTopics()
    }

    fun getAttemptedLessons() {
        viewModelScope.launch {
            // Unlike the other fetches, this Loading state carries an empty message.
            attemptedLessonsResult.value = RequestResult.Loading("")
            try {
                val response = repository.getReviseLessons()
                attemptedLessonsResult.value = RequestResult.Success(response)
            } catch (e: Exception) {
                attemptedLessonsResult.value = RequestResult.Error(e)
            }
        }
    }

    fun getChapterData(subjectId: String, chapterId: String) {
        viewModelScope.launch {
            chapterData.value = RequestResult.Loading("Loading...")
            try {
                val request = repository.getChapter(subjectId, chapterId)
                chapterData.value = RequestResult.Success(request)
            } catch (e: Exception) {
                chapterData.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Only this request and getChapterData run without isEnabled. Exceptions from
     * getLandingScreenData become Error.
     */
    fun getLandingScreenData(sectionRequest: SectionRequest, examName: String) {
        viewModelScope.launch {
            landingResult.value = RequestResult.Loading("Loading...")
            try {
                val request = repository.getLandingScreenData(sectionRequest, examName)
                landingResult.value = RequestResult.Success(request)
            } catch (e: Exception) {
                landingResult.value = RequestResult.Error(e)
            }
        }
    }

    fun setPageSize(size: Int) {
    }

    fun getSectionList(): List<Any> {
        // Uses the same main-thread rule and double repository read as getTopicList.
        sectionsResult.value = RequestResult.Success(repository.getPracticeItems())
        return repository.getPracticeItems()
    }

    /**
     * Passes through nullable chapter and qType unchanged, so null handling is up to the
     * repository's formatter.
     */
    fun getChapterDisplayName(chapter: Chapter?, qType: Int?): String {
        return repository.formatChapterTitleForContent(chapter, qType)
    }
}
