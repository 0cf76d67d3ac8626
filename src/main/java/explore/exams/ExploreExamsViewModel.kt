/*
 * Keeps the explore-exams screen's mixed row list and publishes it through LiveData.
 * getCoveredExams fills the list from the repository; enrolling and deleting then edit it in
 * place, mirror the change in the repository's studentTargets list and post a fresh copy.
 * Enrolling updates the list at once while the add request runs separately; deleting changes the
 * list only after the repository call succeeds. Until getCoveredExams runs, items is null, so
 * edits find nothing to change in the list and post a null list.
 */
package explore.exams

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dashboard.ExploreExamsRepository
import com.dornerio.tbapp.models.exam.examScreen.EventBusTargetModel
import com.dornerio.tbapp.models.exam.examScreen.ViewAllModel
import com.dornerio.tbapp.models.onboarding.Data
import com.dornerio.tbapp.models.onboarding.Target
import com.dornerio.tbapp.models.students.StudentTarget
import com.dornerio.tbapp.models.suggestedTargets.TargetsData
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch
import unnamed.TargetActionListener

class ExploreExamsViewModel(val exploreExamsRepo: ExploreExamsRepository) : ViewModel(), TargetActionListener {

    /**
     * Carries the loading, fetched or error state of getCoveredExams, and copies of items after
     * each local edit.
     */
    val examsResult = MutableLiveData<RequestResult<List<Any?>>>()
    /**
     * Only ever receives an Error; a successful delete is reported through examsResult instead.
     */
    val deleteResult = MutableLiveData<RequestResult<List<Any?>>>()
    /**
     * Mixed row list; the code here looks in it for Data and TargetsData sections, StudentTarget
     * rows and ViewAllModel rows.
     */
    private var items: MutableList<Any?>? = null
    /**
     * Set to true after every enrolment and every successful delete.
     */
    var refreshNeeded = false

    private fun toStudentTarget(target: Any): StudentTarget {
        return EventBusTargetModel.convertToStudentTarget(target)
    }

    private fun setEnrollmentState(targetId: String, enrolled: Boolean) {
        var target: Target? = null
        var target1: com.dornerio.tbapp.models.common.Target? = null
        items?.forEach {
            if (it is Data) {
                // Keeps the last match found so far, so a later section lacking the id leaves the
                // earlier match in place and sets its flag again.
                target = it.targets?.find { t -> t.id == targetId } ?: target
                target?.enrolled = enrolled
            }
            if (it is TargetsData) {
                target1 = it.targets?.find { t -> t._id == targetId } ?: target1
                target1?.enrolled = enrolled
            }
        }
        syncTargetState(targetId, enrolled, target, target1)
        examsResult.value = RequestResult.Success(items?.toList())
    }

    private fun checkTarget(target: Any?) {
        if (target != null) {
            val studentTarget = toStudentTarget(target)
            exploreExamsRepo.studentTargets?.add(studentTarget)
            // Shown after the student's other exams, under their heading; while a "view all" row
            // holds back the rest, the new exam waits behind it with them.
            val list = items ?: return
            if (list.none { it is ViewAllModel && it.type == ExploreExamsRepository.VIEW_ALL_TARGETS }) {
                // With no StudentTarget present, indexOfLast gives -1, which is coerced to 0, so
                // the row goes in at 1; if the last one is at 3, it goes in at 4.
                list.add(list.indexOfLast { it is StudentTarget }.coerceAtLeast(0) + 1, studentTarget)
            }
        }
    }

    private fun syncTargetState(targetId: String, enrolled: Boolean, target: Target?, target1: com.dornerio.tbapp.models.common.Target?) {
        // Falls back to the repository's studentTargets, so a target missing from the screen list
        // can still be removed from the repository's list.
        var selectedTarget = items?.find { it is StudentTarget && it.id == targetId }
        if (selectedTarget == null)
            selectedTarget = exploreExamsRepo.studentTargets?.find {
                it is StudentTarget && it.id == targetId
            }
        when (enrolled) {
            true -> {
                if (target != null) {
                    target.enrolled = true
                    checkTarget(target)
                } else if (target1 != null) {
                    checkTarget(target1)
                }
            }

            false -> {
                items?.remove(selectedTarget)
                exploreExamsRepo.studentTargets?.remove(selectedTarget)
            }
        }
    }

    fun updateViewAllItems(type: Int, mode: Int = -1) {
        val model = items?.find { it is ViewAllModel && it.type == type }
        val index = items?.indexOf(model) ?: -1
        if (index != -1) {
            if (index == 4 && mode == 1) return
            val list = mutableListOf<Any>()
            exploreExamsRepo.loadViewAllItems(mode, list)
            // The first loaded row replaces the view-all row and the rest follow it: at index 5
            // with rows a, b and c, a lands at 5, b at 6 and c at 7.
            list.forEachIndexed { i, it ->
                if (i == 0)
                    this.items?.set(index, it)
                else
                    this.items?.add(i + index, it)

            }
            examsResult.value = RequestResult.Success(this.items?.toList())
        }
    }

    fun deleteTarget(targetId: String) {
        viewModelScope.launch {
            // Cancellation is an Exception too, so it is caught and counts as a failure.
            var failed = false
            try {
                exploreExamsRepo.deleteStudentTarget(targetId)
            } catch (e: Exception) {
                failed = true
                deleteResult.value = RequestResult.Error(e)
            } finally {
                // Local state changes only when this delete did not fail.
                if (!failed) {
                    setEnrollmentState(targetId, false)
                    // Then reloads any type-0 view-all row in mode 1 from the repository.
                    updateViewAllItems(0, 1)
                    refreshNeeded = true
                }
            }
        }
    }

    private fun clearItems() {
        // Created on the first load and reused afterwards, so later loads clear the same list.
        if (items == null) {
            items = mutableListOf()
        }
        items?.clear()
    }


    fun getCoveredExams(listener: View.OnClickListener) {
        viewModelScope.launch {
            try {
                clearItems()
                examsResult.value = RequestResult.Loading(null)
                items?.apply {
                    val exploreItems = exploreExamsRepo.getCoveredExams(listener)
                    this.addAll(exploreItems)
                }

                // Posts the list itself rather than a copy, unlike the other updates.
                examsResult.value = RequestResult.Success(this@ExploreExamsViewModel.items)
            } catch (ex: Exception) {
                ex.printStackTrace()
                examsResult.value = RequestResult.Error(ex)
            }
        }
    }

    fun addTarget(targetId: String) {
        viewModelScope.launch {
            try {
                exploreExamsRepo.addStudentTarget(targetId)
            } catch (e: Exception) {
                // failures while adding a target are ignored
            }
        }
    }

    fun onTargetEnrolled(targetId: String) {
        // The request runs in its own coroutine, so the local state below changes without waiting
        // for it, and a failed add is not undone.
        addTarget(targetId)
        setEnrollmentState(targetId, true)
        refreshNeeded = true
    }

    //region :: TargetActionListener implementation
    override fun onTargetRemoved(targetId: String, position: Int) {
        deleteTarget(targetId)
    }
    //endregion
}
