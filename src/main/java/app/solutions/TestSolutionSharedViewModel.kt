/*
 * Holds the LiveData state shared by the test-solution screens and moves repository results into
 * it. Load methods first set RequestResult.Loading, then set Success when data arrives or Error on
 * failure. The coroutine methods run in viewModelScope and end with the view model. Other methods
 * pass user actions (bookmarks, section toggles, filters) to the repository and publish the list
 * it returns through solutionItems. The last picked question type is kept so that picking the same
 * filter again does nothing until resetSolutionState clears it.
 */
package app.solutions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.analytics.AnalysisTimeTracker
import com.dornerio.tbapp.models.tests.leaderboard.LeaderBoardRankItem
import com.dornerio.tbapp.models.tests.solutions.QuestionTypeFiltersItem
import com.dornerio.tbapp.models.tests.solutions.drawer.TestSolutionNavDrawerSectionItem
import com.dornerio.tbapp.models.tests.solutions.filterBottomSheet.FilterItem
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved.SavedQuestionBookmarkUnbookmarkEvent
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.TestSolutionsRepo
import com.dornerio.tbapp.volley.BlogPostSyncApi
import kotlinx.coroutines.launch

class TestSolutionSharedViewModel : ViewModel() {

    /**
     * Each view model makes its own repository, and every method here reads from it or writes to
     * it.
     */
    private val repository = TestSolutionsRepo()
    /**
     * Holds the last question-type filter that was applied. It is compared by filterId in
     * setQuestionTypeFilter, and null means none has been applied.
     */
    private var selectedFilter: QuestionTypeFiltersItem? = null

    init {
        // Constructed only for their side effects; the instances are not kept
        AnalysisTimeTracker(false)
        BlogPostSyncApi(false)
    }

    val questionsResult = MutableLiveData<RequestResult<Any>>()
    val selectedLanguage = MutableLiveData<String>()
    val languageList = MutableLiveData<ArrayList<String>>()
    val leaderBoardRank = MutableLiveData<LeaderBoardRankItem>()
    val filterText = MutableLiveData<String>()
    val questionId = MutableLiveData<String>()
    val bookmarkedQuestionId = MutableLiveData<String>()
    val questionTypeFilter = MutableLiveData<QuestionTypeFiltersItem>()
    val solutionItems = MutableLiveData<List<Any>>()
    val refreshRequested = MutableLiveData<Boolean>()
    val testSolutionsResult = MutableLiveData<RequestResult<Any>>()
    val analysisDataResult = MutableLiveData<RequestResult<Any>>()
    val selectedFilterItem = MutableLiveData<FilterItem>()
    val filterOptions = MutableLiveData<List<Any>>()
    val sectionNames = MutableLiveData<List<String>>()
    val sectionPosition = MutableLiveData<Int>()
    val resultId = MutableLiveData<String>()
    val analysisSuccess = MutableLiveData<Boolean>()
    val analysisResult = MutableLiveData<RequestResult<Any>>()
    val dataChanged = MutableLiveData<Boolean>()
    val allQuestionsSelected = MutableLiveData<Boolean>()
    val loadingFlag = MutableLiveData<Boolean>()

    fun loadAnalysisData() {
        // If the repository returns null, this Loading value stays and no Success follows.
        analysisDataResult.value = RequestResult.Loading("loading")
        val loadedData = repository.getAnalysisData()
        loadedData?.let { analysisDataResult.value = RequestResult.Success(it) }
    }

    fun loadTestSolutions() {
        testSolutionsResult.value = RequestResult.Loading("loading")
        try {
            repository.getTestSolutionsResponse()?.apply {
                testSolutionsResult.value = RequestResult.Success(this)
            }
        } catch (e: Exception) {
            // The Error holds a new Exception, not the caught one, so observers get no message
            // from the failure.
            testSolutionsResult.value = RequestResult.Error(Exception())
        }
    }

    fun loadSectionNames() {
        sectionNames.value = repository.getSubjectFilters2()
    }

    fun setSearchActive(b: Boolean) {
        // Intentionally left empty
    }

    fun getPreparedTestAnalysisData() {
        // No Loading state is posted, and an exception leaves analysisResult unchanged.
        viewModelScope.launch {
            try {
                val data = repository.getTestAnalysisData()
                data?.let { analysisResult.value = RequestResult.Success(it) }
            } catch (e: Exception) {
                // Failures are ignored here
            }
        }
    }

    fun getTestAnalysis(
            testId: String,
            sectionQuery: String,
            analysisQuery: String,
            itemsQuery: String,
            lang: String,
            parentId: String,
            parentType: String,
            lessonId: String
    ) {
        viewModelScope.launch {
            try {
                analysisResult.value = RequestResult.Loading("loading")
                // The arguments go in the order the repository takes them: analysisQuery comes
                // before sectionQuery.
                val result = repository.getTestAnalysis(
                        testId,
                        analysisQuery,
                        sectionQuery,
                        itemsQuery,
                        lang,
                        parentId,
                        parentType,
                        lessonId
                )

                // A false result posts nothing more, so analysisResult stays at Loading.
                if (result) {
                    analysisSuccess.value = true
                }
            } catch (e: Exception) {
                analysisResult.value = RequestResult.Error(e)
            }
        }
    }

    fun getTestSolutions(
            testId: String,
            selectedFilter: String,
            questionType: String?,
            requestFields: String,
            language: String,
            reset: Boolean,
            parentId: String,
            parentType: String,
            lessonId: String,
            isFromNonCourseLesson: Boolean
    ) {
        // On success, questionsResult is set before resultId, so an observer of questionsResult
        // may still see the old resultId.
        viewModelScope.launch {
            try {
                questionsResult.value = RequestResult.Loading("loading")
                val result = repository.getTestQuestions(
                        testId,
                        selectedFilter,
                        questionType,
                        requestFields,
                        language,
                        reset,
                        parentId,
                        parentType,
                        lessonId,
                        isFromNonCourseLesson
                )
                val savedLang = repository.getLanguageOrDefault()
                // The saved language goes into filterText only when one exists and this is not a
                // reset request. For example, with "en" saved and reset false, filterText becomes
                // "en". With reset true it stays unchanged.
                if (!savedLang.isNullOrEmpty() && !reset) {
                    filterText.value = savedLang
                    setSearchActive(true)
                }
                questionsResult.value = RequestResult.Success(result)
                resultId.value = repository.getTestName2()

            } catch (e: Exception) {
                questionsResult.value = RequestResult.Error(e)
            }
        }
    }

    fun loadLanguageList() {
        languageList.value = repository.getLanguages()
    }

    fun loadLeaderBoardRank() {
        leaderBoardRank.value = repository.getLeaderBoardRankItem()
    }

    fun markDataChanged() {
        dataChanged.value = true
    }

    fun loadFilterOptions() {
        solutionItems.value = repository.getQuestionItems()
    }

    fun bookmarkQuestion(questionId: String) {
        repository.markQuestionBookmarked(questionId)
    }

    fun updateQuestionStatus(status: Boolean, quesId: String) {
        repository.updateQuestionBookmark(status, quesId)
    }

    fun setBookmarkedQuestionId(questionId: String) {
        bookmarkedQuestionId.value = questionId
    }

    fun recordQuestionView(questionId: String) {
        repository.unmarkQuestionBookmarked(questionId)
    }

    fun setRefreshRequested() {
        refreshRequested.value = true
    }

    fun selectCategory(category: String) {
        repository.onCategorySelected(category)
    }

    fun getGoalId(): String {
        // Returns an empty string when the repository has no target id.
        return repository.getTargetId() ?: ""
    }

    fun setQuestionId(questionId: String) {
        this.questionId.value = questionId
    }

    fun setQuestionTypeFilter(questionTypeFiltersItem: QuestionTypeFiltersItem) {
        // Repeating the same filterId changes nothing, so observers are not notified twice for one
        // pick.
        if (selectedFilter?.filterId != questionTypeFiltersItem.filterId) {
            selectedFilter = questionTypeFiltersItem
            // The plain name "All Questions" sends the signal through allQuestionsSelected instead
            // of questionTypeFilter. Other filters go to questionTypeFilter.
            if(questionTypeFiltersItem.filterName == "All Questions") {
                allQuestionsSelected.value = true
            } else {
                questionTypeFilter.value = questionTypeFiltersItem
            }
        }
    }

    fun loadDrawerSection(
            testSolutionNavDrawerSectionItem: TestSolutionNavDrawerSectionItem,
            selected: Boolean
    ) {
        // Publishes the list the repository returns after opening or closing the section, so the
        // drawer rows redraw.
        solutionItems.value = repository.toggleSectionOpen(testSolutionNavDrawerSectionItem, selected)
    }

    fun updateBookmark(savedQuestionBookmarkUnbookmarkEvent: SavedQuestionBookmarkUnbookmarkEvent) {
        solutionItems.value = repository.onQuestionBookmarkChanged(savedQuestionBookmarkUnbookmarkEvent)
    }

    fun updateSectionPosition(sectionName: String) {
        val sectionIndex = repository.findSectionIndex(sectionName)
        // A null index, where the section is not found, leaves sectionPosition as it was.
        sectionIndex?.let { sectionPosition.value = it }
    }

    fun isFilterApplied(): Boolean {
        // The answer comes from the repository's isAsm2 alone, not from selectedFilter.
        return repository.isAsm2()
    }

    fun setSelectedLanguage(lang: String) {
        selectedLanguage.value = lang
    }

    fun setSelectedFilterItem(filterItem: FilterItem) {
        selectedFilterItem.value = filterItem
    }

    /** The solutions carry no overall analysis; the repository remembers it for later screens. */
    fun onNoOverallAnalysis() {
        repository.setNoOverallAnalysis(true)
    }

    /** The section filter was tapped: the section names go out, and the filter dialog lists them. */
    fun onSectionFilterClicked() = loadSectionNames()

    /** A section was picked in the filter: the list scrolls to that section. */
    fun onSectionFilterSelected(sectionName: String) = updateSectionPosition(sectionName)

    /**
     * Posts to selectedLanguage, the same as setSelectedLanguage.
     */
    fun setLanguage(lang: String) = setSelectedLanguage(lang)

    /** A question was saved or unsaved elsewhere; the drawer rows show the new state. */
    fun updateBookmark(isBookmark: Boolean, questionId: String) {
        solutionItems.value = repository.updateQuestionBookmark(isBookmark, questionId)
    }

    /** Forgets the picked question type, so the next pick of any filter is applied again. */
    fun resetSolutionState() {
        selectedFilter = null
    }

    /** Drops the shown solutions and the picked filter, so a refetch starts from empty state. */
    fun resetData() {
        resetSolutionState()
        // Posts an empty list instead of null, so observers of solutionItems receive a usable
        // list.
        solutionItems.value = emptyList()
    }

    /** The solutions screen is shown again: its rows are re-read, as bookmarks may have changed. */
    fun onScreenResumed() {
        loadFilterOptions()
    }
}
