/*
 * Holds screen state as LiveData: the selected chapter, chapter details and question, tab
 * position, filter, category and a url. It also keeps a plain chip text string and a
 * duplicate-free list of chapters. It loads entity details from CourseModuleRepository in a
 * coroutine and publishes success or failure as a RequestResult.
 */
package test.analysis.solutions

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mocktest.listeners.CouponActionListener
import com.dornerio.tbapp.models.course.CourseModuleResponse
import com.dornerio.tbapp.models.mockTest.TestPassCouponItem
import com.dornerio.tbapp.models.tests.analysis2.strengths_weaknesses.ChapterDetailsItem
import com.dornerio.tbapp.models.tests.analysis2.strengths_weaknesses.ChapterQuestionItem
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CourseModuleRepository
import kotlinx.coroutines.launch

class TestAnalysis2ViewModel : ViewModel(), CouponActionListener {

    private var chapterDetails = MutableLiveData<ChapterDetailsItem>()
    private var selectedChapter = MutableLiveData<ChapterDetailsItem>()
    private var selectedTabPosition = MutableLiveData<Int>()
    private var selectedFilter = MutableLiveData<String>()
    private var selectedCategory = MutableLiveData<String>()
    private var repository = CourseModuleRepository()
    private var entityDetails = MutableLiveData<RequestResult<Any>>()
    /**
     * A plain list, not LiveData, so adding or removing chapters notifies no observer; callers
     * read it through getChapterList.
     */
    private val chapterList = mutableListOf<ChapterDetailsItem>()
    private var chipText = ""

    private val chapterQuestion = MutableLiveData<ChapterQuestionItem>()

    private val url = MutableLiveData<String>()

    /**
     * The getters return the MutableLiveData objects themselves, so callers can observe them and
     * also assign values directly.
     */
    fun getSelectedCategoryLiveData() = selectedCategory

    fun getSelectedTabPositionLiveData() = selectedTabPosition

    fun getSelectedFilterLiveData() = selectedFilter

    fun getChapterDetailsLiveData() = chapterDetails

    fun getChipText(): String = chipText

    fun getChapterQuestionLiveData() = chapterQuestion

    fun getChapterList(): List<ChapterDetailsItem> = chapterList

    fun setSelectedCategory(selectedCategory: String) {
        this.selectedCategory.value = selectedCategory
    }

    fun setUrl(url: String) {
        this.url.value = url
    }

    /**
     * Writes to the filter LiveData, not the category, despite the parameter's name.
     */
    fun setSelectedFilter(selectedCategory: String) {
        selectedFilter.value = selectedCategory
    }

    fun setSelectedTabPosition(position: Int) {
        selectedTabPosition.value = position
    }

    fun setChapterDetails(chapterDetailsItem: ChapterDetailsItem) {
        chapterDetails.value = chapterDetailsItem
    }

    fun setChapterQuestion(chapterQuestionItem: ChapterQuestionItem) {
        this.chapterQuestion.value = chapterQuestionItem
    }

    /**
     * Removes the first element equal to the argument; an absent item leaves the list unchanged.
     */
    fun removeChapter(chapterDetailsItem: ChapterDetailsItem) {
        if (chapterList.contains(chapterDetailsItem)) {
            chapterList.remove(chapterDetailsItem)
        }
    }

    /**
     * Equality is checked first, so adding the same chapter twice keeps a single entry.
     */
    fun addChapter(chapterDetailsItem: ChapterDetailsItem) {
        if (!chapterList.contains(chapterDetailsItem)) {
            chapterList.add(chapterDetailsItem)
        }
    }

    fun setChipText(chipText: String) {
        this.chipText = chipText
    }

    fun setSelectedChapter(chapterDetailsItem: ChapterDetailsItem) {
        selectedChapter.value = chapterDetailsItem
    }

    fun getSelectedChapterLiveData() = selectedChapter

    fun getUrlLiveData() = url

    /**
     * Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared, and tile
     * filtering is always passed as an empty string.
     */
    fun fetchEntityDetails(testId: String, courseId: String, projection: String) {
        viewModelScope.launch {
            try {
                // A result that is not a CourseModuleResponse makes the cast throw, and the catch
                // below publishes it as an Error.
                val entityDetailsData = repository.getEntityDetails(
                    courseId = courseId,
                    entityId = testId,
                    projection = projection,
                    tilesFilterCriteria = "",
                ) as CourseModuleResponse
                // viewModelScope runs on the main dispatcher, so assigning value directly is
                // allowed here.
                entityDetails.value = RequestResult.Success(entityDetailsData)
            } catch (e: Exception) {
                entityDetails.value = RequestResult.Error(e)
            }
        }
    }

    fun getEntityDetailsLiveData() = entityDetails

    /**
     * Coupon clicks are accepted as a listener but have no effect.
     */
    override fun onCouponPrimaryClick(view: View, coupon: TestPassCouponItem) {}

    override fun onCouponSecondaryClick(view: View, coupon: TestPassCouponItem) {}
}
