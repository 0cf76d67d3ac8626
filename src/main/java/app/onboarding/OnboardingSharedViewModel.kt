/*
 * Holds the onboarding state that several screens share: the selected exams, the distinct
 * supergroup ids derived from them, and LiveData for each network result. Network methods launch
 * in viewModelScope, post Loading, call OnboardingRepo, then post Success or Error, so observers
 * get a result even when the call throws. fetchEnrolledTargets seeds selectedExams and
 * addedTargetIds from the server, onExamAdded and onExamRemoved change the list locally, and
 * postTargetsAddDelete sends the chosen ids together with addedTargetIds.
 */
package app.onboarding

import onboardingmodel.NavigationEvent
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import examselection.ExamAddedEvent
import examselection.ExamRemovedEvent
import examselection.SelectedExamItem
import com.dornerio.tbapp.models.onboarding.models.AllExamCategoryItem
import com.dornerio.tbapp.models.onboarding.models.OnboardingCategoryClickedEvent
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.TargetRepository
import category.CategoryClickListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OnboardingSharedViewModel(res: Resources): ViewModel(), CategoryClickListener {

    private val resources: Resources = res
    val repository = OnboardingRepo(res)
    private val repositoryTarget =TargetRepository()

    val targetsAddDeleteResult = MutableLiveData<RequestResult<Any>>()
    val loadingState = MutableLiveData<Boolean>()
    val enrolledExams = MutableLiveData<List<Any>>()
    val examCount = MutableLiveData<Int>()
    val nextEvent = MutableLiveData<Any>()
    val proceedEnabled = MutableLiveData<Boolean>()
    /**
     * After fetchEnrolledTargets this is the repository's list itself, and enrolledExams receives
     * this same object rather than a copy, so later adds and removes change the list observers
     * already hold.
     */
    var selectedExams: MutableList<Any> = mutableListOf()
    /**
     * Distinct supergroup ids of the selected exams: onExamAdded appends new ones, onExamRemoved
     * rebuilds the list, and only this class can reassign it.
     */
    var selectedTargetIds: MutableList<String> = mutableListOf()
        private set
    /**
     * Only postRequestNewExam stores its coroutine here, so cancelPendingRequest stops just that
     * request; it stays null until the first call.
     */
    private var job : Job?=null
    val searchResult = MutableLiveData<RequestResult<Any>>()
    val requestExamResult = MutableLiveData<RequestResult<Any>>()
    val categoryClicked = MutableLiveData<OnboardingCategoryClickedEvent>()
    val allExamCategoryItem = MutableLiveData<AllExamCategoryItem>()
    private val filterLiveEvent = MutableLiveData<Any>()
    val filterEvents = MutableLiveData<NavigationEvent>()
    val addedTargetIds: MutableList<String> = mutableListOf()
    val newExamResult = MutableLiveData<RequestResult<Any>>()

    /**
     * Keeps duplicates and skips entries that are not SelectedExamItem, e.g. exams with
     * supergroups [s1, s2] and [s2] give [s1, s2, s2], which the caller reduces with distinct.
     */
    private fun collectSuperGroupIds(): ArrayList<String> {
        val ids = arrayListOf<String>()

        selectedExams.forEach { exam ->
            if (exam is SelectedExamItem) {
                exam.superGroups?.forEach { superGroup ->
                    ids.add(superGroup.id)
                }
            }
        }
        return ids
    }

    fun fetchEnrolledTargets() {
        viewModelScope.launch {
            try {
                val targets = repository.getEnrolledTargets() as MutableList<Any>
                selectedExams = targets
                // addedTargetIds is cleared and refilled, so it holds the ids from the latest fetch.
                addedTargetIds.clear()
                // If an element is not a SelectedExamItem, the cast throws and the catch only
                // logs, leaving selectedExams replaced, addedTargetIds partly filled and
                // enrolledExams unchanged.
                targets.forEach { exam ->
                    addedTargetIds.add((exam as SelectedExamItem).examId)
                }
                enrolledExams.value = targets
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun loadSearchResults(query: String, searchLive : Boolean) {
        viewModelScope.launch {
            try {
                searchResult.value = RequestResult.Loading("loading")
                val exams = repository.getSearchTargets(query,searchLive) as List<Any>
                searchResult.value = RequestResult.Success(exams)
            } catch (e: Exception) {
                e.printStackTrace()
                searchResult.value = RequestResult.Error(e)
            }
        }
    }

    fun postRequestNewExam(examName: String) {
        job = viewModelScope.launch {
            try {
                newExamResult.value = RequestResult.Loading("Loading")
                val newExamResponse = repository.postRequestNewExam(examName)
                newExamResult.value = RequestResult.Success(newExamResponse)
            } catch (e: Exception) {
                e.printStackTrace()
                newExamResult.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * addedTargetIds is sent as it stands, so it holds the ids from the last fetchEnrolledTargets
     * and is empty if that never ran.
     */
    fun postTargetsAddDelete(targetSelectedIDList : ArrayList<String>) {
        viewModelScope.launch {
            try {
                targetsAddDeleteResult.value = RequestResult.Loading("Loading")
                val examAddDeleteResponse = repository.postTargetsAddDelete(targetSelectedIDList,addedTargetIds)
                targetsAddDeleteResult.value = RequestResult.Success(examAddDeleteResponse)
            } catch (e: Exception) {
                e.printStackTrace()
                targetsAddDeleteResult.value = RequestResult.Error(e)
            }
        }
    }

    fun onExamRemoved(examRemovedEvent: ExamRemovedEvent) {
        val examToRemove = SelectedExamItem(examRemovedEvent.examId).apply {
            title = examRemovedEvent.title
            imageUrl = examRemovedEvent.imageUrl
            superGroups = examRemovedEvent.superGroups
            subtitle = examRemovedEvent.subtitle
        }

        // remove matches by equals, so the item built from the event is found only if
        // SelectedExamItem equality holds for it; otherwise the list is left unchanged.
        selectedExams.remove(examToRemove)
        // Rebuilt from the remaining exams so that a supergroup still used by another exam
        // survives: removing the exam with [s2] from exams with [s1, s2] and [s2] leaves [s1, s2].
        selectedTargetIds = collectSuperGroupIds().distinct().toMutableList()
        enrolledExams.value = selectedExams
        // The count comes from the event, not from the list size.
        examCount.value = examRemovedEvent.examCount

    }

    fun cancelPendingRequest(){
        job?.cancel()
        requestExamResult.value = RequestResult.Loading("Loading")
    }
    override fun onCategoryClicked(superGroup: OnboardingCategoryClickedEvent) {
        categoryClicked.value = superGroup
    }



    fun onExamAdded(examAddedEvent: ExamAddedEvent) {
        val selectedExam = SelectedExamItem(examAddedEvent.examId).apply {
            title = examAddedEvent.title
            imageUrl = examAddedEvent.imageUrl
            superGroups = examAddedEvent.superGroups
            subtitle = examAddedEvent.subtitle
            category = examAddedEvent.category
        }

        selectedExams.add(selectedExam)

        // Only supergroup ids are deduplicated, not the exam itself, e.g. adding an exam with [s2,
        // s3] when the ids are [s1, s2] gives [s1, s2, s3].
        examAddedEvent.superGroups?.forEach { superGroup ->
            if (!selectedTargetIds.contains(superGroup.id)) {
                selectedTargetIds.add(superGroup.id)
            }
        }

        enrolledExams.value = selectedExams
        examCount.value = examAddedEvent.examCount

    }

    fun emitNextEvent() {
        // LiveData notifies active observers on every assignment, even when the value is already
        // true, so each call emits again.
        nextEvent.value = true
    }

}
