/*
 * Holds the screen state for saved-item chapters. loadSubjectChapters fills chaptersResult with
 * Loading, then Success or Error, using SaveEntityRepository data. It records counts per chapter
 * and marks each chapter selected when its id is in chapterIdFilter. onLanguageSelected toggles
 * ids in that filter, deselectAll clears it and unmarks the loaded list, and resetState empties
 * the repository's saved ids and counts along with the local ones.
 */
package belbenia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.base.LanguageCallback
import com.dornerio.tbapp.models.savedItems.SavedItemChapter
import com.dornerio.tbapp.models.norraRio.SavedQuestionChapters
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.SaveEntityRepository
import kotlinx.coroutines.launch

class SavedItemsViewModel : ViewModel(), LanguageCallback {

    /**
     * Sets selected on every item from the current filter, casting each one to SavedItemChapter,
     * so a list holding another type throws here; with no filter value the list is returned
     * untouched.
     */
    private fun markSelectedChapters(mutableList: MutableList<Any>): MutableList<Any> {
        val selectedListLiveData = chapterIdFilter.value
        selectedListLiveData?.let {
            mutableList.forEach {
                val savedItemChapter = it as SavedItemChapter
                savedItemChapter.selected = selectedListLiveData.contains(savedItemChapter.id)
            }
        }
        return mutableList
    }

    fun deselectAll() {
        chapterIdFilter.value = arrayListOf()
        // Only a loaded list is unmarked; reassigning the same list to chaptersResult is what
        // notifies observers of the changed flags.
        if (chaptersResult.value is RequestResult.Success) {
            val currentData =
                (chaptersResult.value as RequestResult.Success<Any>).data as MutableList<SavedItemChapter>
            currentData.forEach {
                it.selected = false
            }

            chaptersResult.value = RequestResult.Success(currentData)
        }
    }

    private fun countQuestionChapters(mutableList: MutableList<Any>) {
        mutableList.forEach {
            if (it is SavedQuestionChapters) {
                // A null count is stored as 0, and a repeated id keeps the last value seen.
                chapterCounts[it.id] = it.count?.toInt() ?: 0
            }
        }
    }

    private val repository = SaveEntityRepository()
    val chaptersResult: MutableLiveData<RequestResult<Any>> = MutableLiveData()
    val chapterIdFilter = MutableLiveData<MutableList<String>>()
    val refreshing = MutableLiveData<Boolean>()
    private val dataLoaded = MutableLiveData<Boolean>()
    var chapterCounts = HashMap<String, Int>()
        private set

    init {
        MutableLiveData<Any>()
    }

    fun loadSubjectChapters(subjectId: String, entityType: String) {
        viewModelScope.launch {
            try {
                chaptersResult.value = RequestResult.Loading("")
                val data = repository.getSubjectChapters<Any>(subjectId, entityType)
                // Counts come from the raw list before marking; a failure in either step,
                // including the cast in markSelectedChapters, ends in the Error branch.
                countQuestionChapters(data)
                val list = markSelectedChapters(data)

                chaptersResult.value = RequestResult.Success(list)
            } catch (e: Exception) {
                e.printStackTrace()
                chaptersResult.value = RequestResult.Error(e)
            }
        }
    }

    override fun onClosed() {
        dataLoaded.value = true
    }

    /**
     * Toggles chapterId in the filter: with [a, b], selecting b leaves [a]; with no filter yet,
     * selecting c gives [c]. The existing list is edited in place, then reassigned so observers
     * fire.
     */
    override fun onLanguageSelected(chapterId: String) {
        var updatedFilter: MutableList<String> = arrayListOf()

        if (chapterIdFilter.value != null) {
            updatedFilter = chapterIdFilter.value!!

            if (updatedFilter.contains(chapterId)) {
                updatedFilter.remove(chapterId)
            } else {
                updatedFilter.add(chapterId)

            }
        } else {
            updatedFilter.add(chapterId)

        }
        chapterIdFilter.value = updatedFilter
    }

    fun resetState() {
        repository.setSavedChapterIds(ArrayList())
        repository.setSavedEntityIds(ArrayList())
        chapterIdFilter.value = ArrayList()
        repository.setChapterCounts(HashMap())
        chapterCounts = HashMap()
        chapterIdFilter.value = ArrayList()
        repository.setChapterCounts(HashMap())
        chapterCounts = HashMap()
    }
}
