package com.dornerio.tbapp.android.purchasedCourse.schedule

import android.content.res.Resources
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleItem
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleItemViewType
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseSectionBundle
import app.utils2.Event2
import com.dornerio.tbapp.repo.repositories.PurchasedCourseScheduleRepo
import kotlinx.coroutines.launch

/**
 * A purchased course's schedule (study plan): the built schedule view type, and the flat list of
 * its sections that the repo keeps from the last build.
 */
class PurchasedCourseScheduleViewModel(
    resources: Resources,
    private val repository: PurchasedCourseScheduleRepo
) : ViewModel() {

    /** The last schedule built; only loaded schedules are posted. */
    val purchasedCourseScheduleItems = MutableLiveData<PurchasedCourseScheduleItemViewType?>()

    /** The schedule's sections, read from the repo after a schedule is built. */
    val scheduleModulesListMLD = MutableLiveData<ArrayList<PurchasedCourseScheduleItem>>()

    fun getPurchasedCourseSchedule(
        courseId: String,
        subjectId: String?,
        isPurchased: Boolean,
        isCache: Boolean = true,
        isForce: Boolean = false
    ) {
        viewModelScope.launch {
            try {
                val schedule = repository.getPurchasedCourseStudyPlan(
                    courseId, subjectId.orEmpty(), isPurchased, isCache, isForce
                )
                schedule?.let { purchasedCourseScheduleItems.value = it }
            } catch (e: Exception) {
                Log.d("PurchasedCourseSchedule", e.message ?: e.toString())
            }
        }
    }

    fun getScheduleModulesList() {
        scheduleModulesListMLD.value = repository.getScheduleItems()
    }

    /** The section last tapped in the schedule; the screen opens its module list. */
    var sectionBundle = PurchasedCourseSectionBundle()
        private set

    /** Fires once for each section tap, after sectionBundle holds the tapped section. */
    val onSectionClicked = MutableLiveData<Event2<Boolean>>()

    fun selectSection(bundle: PurchasedCourseSectionBundle) {
        sectionBundle = bundle
        onSectionClicked.value = Event2(true)
    }
}
