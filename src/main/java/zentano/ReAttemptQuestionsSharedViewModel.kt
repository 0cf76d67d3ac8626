package zentano

import analytics.payment.TestQuestionVisitedEventAttributes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.live.lesson.SingleLiveEvent
import com.dornerio.tbapp.models.misc.Questions
import com.dornerio.tbapp.models.tests.solutions.attemptStatusFilter.AttemptStatusFilterItem
import com.dornerio.tbapp.models.tests.solutions.drawer.TestSolutionNavDrawerSectionItem
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.answers.Answer
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.questions.Question
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved.SavedQuestionBookmarkUnbookmarkEvent
import com.dornerio.tbapp.models.tests.solutions.speedDialog.JalteVexDialogParams
import com.dornerio.tbapp.models.tests.zentaNo.ZentaNoData
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.ZentaNoRepo
import eventattributes.TestQuestionSolutionVisitedAttributes
import kotlinx.coroutines.launch

/**
 * Activity-scoped state of the reattempt screen: the loaded questions, the section and
 * attempt-status filters (shared with AttemptFilterSheet), the drawer rows (shared with the
 * solution drawer) and the analytics of the questions visited. ZentaNoRepo holds the test between
 * calls.
 */
class ReAttemptQuestionsSharedViewModel : ViewModel() {

    private val repo = ZentaNoRepo()

    private val questionsLiveData = MutableLiveData<RequestResult<Any>>()
    private val questionsReloadLiveData = MutableLiveData<RequestResult<Any>>()
    private val filteredQuestionsLiveData = MutableLiveData<ZentaNoData?>()
    private val updatedQuestionsLiveData = MutableLiveData<ZentaNoData>()
    private val filterAppliedLiveData = MutableLiveData<Boolean>()
    private val filterItemsLiveData = MutableLiveData<MutableList<Any>>()
    private val switchFilterEnabledLiveData = MutableLiveData<Boolean>()
    private val navDrawerItemsLiveData = MutableLiveData<List<Any>>()
    private val scrollToQuestionLiveData = SingleLiveEvent<String>()
    private val showBackOnBoardingLiveData = MutableLiveData<Boolean>()
    private val jalteVexDialogLiveData = SingleLiveEvent<JalteVexDialogParams>()
    private val selectedOptionLiveData = MutableLiveData<String>()
    private val solutionVisitedEventLiveData = MutableLiveData<TestQuestionSolutionVisitedAttributes>()
    private val questionVisitedEventLiveData = MutableLiveData<TestQuestionVisitedEventAttributes>()
    private val showFeedbackLiveData = SingleLiveEvent<Boolean>()

    /** The questions last loaded, in the language last asked for. */
    private var currentData: ZentaNoData? = null
    private var testId = ""
    private var dataLoaded = false
    private var analysisFired = false

    /** The statuses ticked in the filter sheet; they reach the repository on applyFilters. */
    private val pendingFilters = ArrayList<String>()
    private var pendingSwitchFilter = false

    /** The option chosen on each question, by its position. */
    private val selectedOptions = HashMap<Int, Int>()

    fun getQuestionsLiveData(): LiveData<RequestResult<Any>> = questionsLiveData
    fun getQuestionsReloadLiveData(): LiveData<RequestResult<Any>> = questionsReloadLiveData
    fun getFilteredQuestionsLiveData(): LiveData<ZentaNoData?> = filteredQuestionsLiveData
    fun getUpdatedQuestionsLiveData(): LiveData<ZentaNoData> = updatedQuestionsLiveData
    fun getFilterAppliedLiveData(): LiveData<Boolean> = filterAppliedLiveData
    fun getFilterItems(): LiveData<MutableList<Any>> = filterItemsLiveData
    fun getSwitchFilterEnabled(): LiveData<Boolean> = switchFilterEnabledLiveData
    fun getNavDrawerItems(): LiveData<List<Any>> = navDrawerItemsLiveData
    fun getScrollToQuestionLiveData(): LiveData<String> = scrollToQuestionLiveData
    fun getShowBackOnBoardingLiveData(): LiveData<Boolean> = showBackOnBoardingLiveData
    fun getJalteVexDialogLiveData(): LiveData<JalteVexDialogParams> = jalteVexDialogLiveData
    fun getSelectedOptionLiveData(): LiveData<String> = selectedOptionLiveData
    fun getSolutionVisitedEventLiveData(): LiveData<TestQuestionSolutionVisitedAttributes> = solutionVisitedEventLiveData
    fun getQuestionVisitedEventLiveData(): LiveData<TestQuestionVisitedEventAttributes> = questionVisitedEventLiveData
    fun getShowFeedbackLiveData(): LiveData<Boolean> = showFeedbackLiveData

    // region Loading

    /**
     * The test's questions with the student's answers and the saved questions. The arguments go
     * to the repository in the order the questions request takes them.
     */
    fun loadQuestions(
        testId: String,
        attemptId: String,
        projection: String,
        language: String,
        parentId: String,
        parentType: String,
        lessonId: String
    ) {
        this.testId = testId
        questionsLiveData.value = RequestResult.Loading(null)
        viewModelScope.launch {
            try {
                val data = repo.getTestAllQuestions(
                    testId, attemptId, projection, language, parentId, parentType, lessonId
                )
                currentData = data
                questionsLiveData.value = RequestResult.Success(data)
                navDrawerItemsLiveData.value = repo.getNavDrawerItems()
                filterAppliedLiveData.value = repo.hasActiveFilters()
            } catch (e: Exception) {
                questionsLiveData.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * The same questions in another language. getLanguageWiseChangedData hands its arguments to
     * the questions request as (_id, "", attemptId, testId, language, paperType, asm), so they are
     * passed here in the order that makes that request the one loadQuestions sends.
     */
    fun reloadLanguage(
        language: String,
        testId: String,
        projection: String,
        data: ZentaNoData?,
        parentId: String,
        parentType: String,
        lessonId: String
    ) {
        questionsReloadLiveData.value = RequestResult.Loading(null)
        viewModelScope.launch {
            try {
                val newData = repo.getLanguageWiseChangedData(
                    language, testId, projection, data, parentId, parentType, lessonId
                )
                currentData = newData
                questionsReloadLiveData.value = RequestResult.Success(newData)
                navDrawerItemsLiveData.value = repo.getNavDrawerItems()
            } catch (e: Exception) {
                questionsReloadLiveData.value = RequestResult.Error(e)
            }
        }
    }

    fun markDataLoaded() {
        dataLoaded = true
    }

    /** Once the first questions are on screen the saved-question tooltip may show. */
    fun onResultLoaded() {
        showBackOnBoardingLiveData.value = dataLoaded
    }

    // endregion

    // region Filters

    /** Narrows the questions to one section ("All Sections" restores them all), then re-applies the ticked statuses. */
    fun filterQuestions(sectionName: String, data: ZentaNoData?) {
        viewModelScope.launch {
            var result = repo.applyFilter(sectionName, data)
            if (repo.hasActiveFilters()) result = repo.buildFilteredData()
            filteredQuestionsLiveData.value = result
        }
    }

    fun loadFilterItems() {
        pendingFilters.clear()
        pendingFilters.addAll(repo.getSelectedFilters())
        filterItemsLiveData.value = repo.getFilterItems().toMutableList()
    }

    fun loadSwitchFilterState() {
        pendingSwitchFilter = repo.isOvertimeFilterOn()
        switchFilterEnabledLiveData.value = pendingSwitchFilter
    }

    /** The overtime switch is hidden when no question of the test ran over time. */
    fun isSwitchFilterHidden(): Boolean {
        return currentData?.questionsList?.none { it.response.isOvertime } ?: true
    }

    fun updateFilterItem(item: AttemptStatusFilterItem, checked: Boolean) {
        if (checked) {
            if (!pendingFilters.contains(item.filterName)) pendingFilters.add(item.filterName)
        } else {
            pendingFilters.remove(item.filterName)
        }
    }

    fun setSwitchFilterEnabled(enabled: Boolean) {
        pendingSwitchFilter = enabled
        switchFilterEnabledLiveData.value = enabled
    }

    /**
     * The repository only adds to its selection, so it is cleared first and given the ticked
     * statuses and the switch anew.
     */
    fun applyFilters() {
        repo.clearFilters()
        repo.setFilters(ArrayList(pendingFilters))
        repo.setOvertimeFilterOn(pendingSwitchFilter)
        publishFilteredData()
    }

    fun resetFilters() {
        resetFilterState()
        publishFilteredData()
    }

    /** Clears every status and the switch, leaving the section choice as it is. */
    fun resetFilterState() {
        repo.clearFilters()
        pendingFilters.clear()
        pendingSwitchFilter = false
        switchFilterEnabledLiveData.value = false
        filterItemsLiveData.value = repo.getFilterItems().toMutableList()
        filterAppliedLiveData.value = false
    }

    private fun publishFilteredData() {
        viewModelScope.launch {
            filteredQuestionsLiveData.value = repo.buildFilteredData()
            filterAppliedLiveData.value = repo.hasActiveFilters()
        }
    }

    // endregion

    // region Questions

    fun onOptionSelected(option: Int, position: Int) {
        selectedOptions[position] = option
    }

    /** Mirrors a question's saved state on the loaded data and in the drawer rows. */
    fun onBookmarkToggled(isBookmarked: Boolean, position: Int) {
        val item = currentData?.questionsList?.getOrNull(position) ?: return
        item.question.isBookMarked = isBookmarked
        item.response.isBookMarked = isBookmarked
        navDrawerItemsLiveData.value = repo.onBookmarkChanged(
            SavedQuestionBookmarkUnbookmarkEvent(isBookmarked, item.questionId, item.sectionName)
        )
    }

    fun handleBookmarkEvent(event: SavedQuestionBookmarkUnbookmarkEvent) {
        navDrawerItemsLiveData.value = repo.onBookmarkChanged(event)
    }

    /** A question row of the drawer was tapped: the screen opens that question. */
    fun scrollToQuestion(questionId: String) {
        scrollToQuestionLiveData.value = questionId
    }

    /** A section header of the drawer was tapped: its question rows show or hide. */
    fun toggleSection(item: TestSolutionNavDrawerSectionItem, open: Boolean) {
        navDrawerItemsLiveData.value = repo.toggleSection(item, open)
    }

    /** Opens the time details of a question. */
    fun sendQuestionEvent(question: Question, response: Answer, questionNum: String?) {
        jalteVexDialogLiveData.value = repo.buildSpeedDialogParams(question, response, questionNum ?: "")
    }

    fun submitSolutionFeedback(solutionId: String, feedback: String, language: String) {
        viewModelScope.launch {
            try {
                repo.postLikeDislikeFeedback(solutionId, testId, feedback)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun isAnalysisFired(): Boolean = analysisFired

    /**
     * A question's page came on screen. Reaching the last question fires the analysis once and
     * asks for the feedback prompt.
     */
    fun updateCurrentQuestion(data: ZentaNoData, index: Int, language: String) {
        val item = data.questionsList.getOrNull(index) ?: return
        val details = repo.buildTestDetailsEvent()
        questionVisitedEventLiveData.value = TestQuestionVisitedEventAttributes().apply {
            testId = details.testId
            screen = SCREEN_NAME
            testName = details.testName
            target = details.target
            type = details.type
            this.language = language
            attemptState = attemptLabel(item.attemptStatus)
            questionId = item.questionId
            subject = item.sectionName
            duration = item.response.studentResponse.time.toLong()
        }
        if (index == data.questionsList.size - 1 && !analysisFired) {
            analysisFired = true
            showFeedbackLiveData.value = true
        }
    }

    /** The time spent on a question's solution, in seconds. */
    fun recordTime(data: ZentaNoData, index: Int, language: String, seconds: Long) {
        val item = data.questionsList.getOrNull(index) ?: return
        val details = repo.buildTestDetailsEvent()
        solutionVisitedEventLiveData.value = TestQuestionSolutionVisitedAttributes().apply {
            entityId = details.testId
            screen = SCREEN_NAME
            entityName = details.testName
            target = details.target
            type = details.type
            this.language = language
            label = attemptLabel(item.attemptStatus)
            questionId = item.questionId
            subject = item.sectionName
            watchTime = seconds
            duration = item.response.studentResponse.time.toLong()
        }
    }

    private fun attemptLabel(state: Questions.QuestionState): String = when (state) {
        Questions.QuestionState.CORRECT -> "Correct"
        Questions.QuestionState.WRONG -> "Incorrect"
        Questions.QuestionState.PARTIAL -> "Partially Correct"
        Questions.QuestionState.OVERTIME -> "Overtime"
        Questions.QuestionState.PERSONALITY_QUESTION -> "Personality"
        else -> "Unattempted"
    }

    // endregion

    companion object {
        private const val SCREEN_NAME = "QuestionsReAttemptFragment"
    }
}
